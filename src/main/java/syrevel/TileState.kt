package syrevel

/** The state of a unit tile in a unit list. */
enum class TileState {
    START, NOW, DONE, EMPTY, LOCKED, LOCKED_PRACTICE;
}
