package belmeria

/** The kinds of TileStatus that the vocabulary notebook's callers name. */
enum class TileStatus {
    FADED,
    HIT,
    NORMAL,
    WRONG,
}
