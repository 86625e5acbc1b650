package belmeria

/** The kinds of FilterState that the vocabulary notebook's callers name. */
enum class FilterState {
    END,
    LOADING,
    LOAD_MORE_ERROR,
    NONE,
}
