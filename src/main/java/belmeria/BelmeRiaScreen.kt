package belmeria

/** The kinds of BelmeRiaScreen that the vocabulary notebook's callers name. */
enum class BelmeRiaScreen {
    CONTENT,
    EMPTY_NOTEBOOK,
    EMPTY_RESULT,
    FULL_ERROR,
    LOADING,
}
