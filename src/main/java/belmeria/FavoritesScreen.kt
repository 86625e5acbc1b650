package belmeria

/** The kinds of FavoritesScreen that the vocabulary notebook's callers name. */
enum class FavoritesScreen {
    CONTENT,
    FULL_ERROR,
}
