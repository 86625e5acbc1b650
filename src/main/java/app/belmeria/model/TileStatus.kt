package app.belmeria.model

/** The kinds of TileStatus that the vocabulary notebook's callers name. */
enum class TileStatus {
    ACTIVE,
    DONE,
    LOCKED_PLATINUM,
}
