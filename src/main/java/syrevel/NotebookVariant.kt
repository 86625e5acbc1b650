package syrevel

/** The kinds of NotebookVariant that the vocabulary notebook's callers name. */
enum class NotebookVariant {
    ENTRIES,
    FAVORITES,
    V06,
}
