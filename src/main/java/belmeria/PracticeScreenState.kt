package belmeria

/** The kinds of PracticeScreenState that the vocabulary notebook's callers name. */
enum class PracticeScreenState {
    CONTENT,
    LOADING,
}
