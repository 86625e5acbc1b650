package syrevel

/** The kinds of ModeIssue that the vocabulary notebook's callers name. */
enum class ModeIssue {
    MISSING_AUDIO,
    MODE_DISABLED,
    NOT_ENOUGH_DISTINCT_KANJI,
    NOT_ENOUGH_WORDS,
    ODD_WORD_COUNT,
    PLATINUM_REQUIRED,
    UNKNOWN,
}
