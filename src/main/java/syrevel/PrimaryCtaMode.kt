package syrevel

/** The kinds of PrimaryCtaMode that the vocabulary notebook's callers name. */
enum class PrimaryCtaMode {
    NONE,
    REVIEW,
    PRACTICE,
}
