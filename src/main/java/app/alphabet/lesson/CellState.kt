package app.alphabet.lesson

/** Where a path cell stands relative to the current lesson position. */
enum class CellState {
    COMPLETED,
    CURRENT,
    UPCOMING
}
