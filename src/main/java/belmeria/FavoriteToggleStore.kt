package belmeria

/** The kinds of FavoriteToggleStore that the vocabulary notebook's callers name. */
enum class FavoriteToggleStore {
    CONTENT,
    EMPTY,
    LOADING,
}
