package syrevel

/** The kinds of TodaySection that the vocabulary notebook's callers name. */
enum class TodaySection {
    DONE_TODAY,
    EMPTY,
    GUEST,
    HAS_DUE,
    NO_DUE_TODAY,
}
