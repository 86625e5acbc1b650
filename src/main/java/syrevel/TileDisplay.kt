package syrevel

/** The kinds of TileDisplay that the vocabulary notebook's callers name. */
enum class TileDisplay {
    SHOW,
}
