package belmeria

/** The kinds of WordListScreen that the vocabulary notebook's callers name. */
enum class WordListScreen {
    FULL_ERROR,
}
