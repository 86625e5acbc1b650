package belmeria

/** The kinds of LoadState2 that the vocabulary notebook's callers name. */
enum class LoadState2 {
    CONTENT,
    EMPTY,
    FULL_ERROR,
    LOADING,
}
