package belmeria

/** The kinds of LoadState3 that the vocabulary notebook's callers name. */
enum class LoadState3 {
    EMPTY,
    ERROR,
    IDLE,
    LOADING,
    RESULTS,
}
