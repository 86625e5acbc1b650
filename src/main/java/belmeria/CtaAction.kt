package belmeria

/** The kinds of CtaAction that the vocabulary notebook's callers name. */
enum class CtaAction {
    PRACTICE_MORE,
    REVIEW,
}
