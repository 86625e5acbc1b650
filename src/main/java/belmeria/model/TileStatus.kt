package belmeria.model

/** The kinds of TileStatus that the vocabulary notebook's callers name. */
enum class TileStatus {
    DONE,
    LOCKED_PLATINUM,
}
