package belmeria

/** The kinds of LayoutMode that the vocabulary notebook's callers name. */
enum class LayoutMode {
    GRID,
    ROWS,
}
