package belmeria

/** The kinds of LoadStatus that the vocabulary notebook's callers name. */
enum class LoadStatus {
    LOADING,
}
