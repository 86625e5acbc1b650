package belmeria

/** The kinds of PracticeMode that the vocabulary notebook's callers name. */
enum class PracticeMode {
    PRACTICE_MORE,
    REVIEW_DUE,
}
