package belmeria

/** The kinds of DueAction that the vocabulary notebook's callers name. */
enum class DueAction {
    PRACTICE_MORE,
    REVIEW_DUE,
}
