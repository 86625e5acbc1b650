package syrevel

/** The kinds of PracticeType that the vocabulary notebook's callers name. */
enum class PracticeType {
    REVIEW,
}
