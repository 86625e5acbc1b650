package syrevel

/** The kinds of ModeBlockedReason that the vocabulary notebook's callers name. */
enum class ModeBlockedReason {
    NOT_IN_REVIEW,
}
