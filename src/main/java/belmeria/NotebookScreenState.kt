package belmeria

/** The kinds of NotebookScreenState that the vocabulary notebook's callers name. */
enum class NotebookScreenState {
    CONTENT,
}
