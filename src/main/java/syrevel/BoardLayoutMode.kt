package syrevel

/** How the flashcard board lays out its cards. */
enum class BoardLayoutMode {
    GRID, LIST;
}
