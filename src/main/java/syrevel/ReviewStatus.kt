package syrevel

/** The kinds of ReviewStatus that the vocabulary notebook's callers name. */
enum class ReviewStatus {
    NOT_IN_REVIEW,
}
