package belmeria.model

/** The kinds of TileVisibility that the vocabulary notebook's callers name. */
enum class TileVisibility {
    SHOW,
}
