package syrevel

/** The kinds of TileLockState that the vocabulary notebook's callers name. */
enum class TileLockState {
    LOCKED_PLATINUM,
}
