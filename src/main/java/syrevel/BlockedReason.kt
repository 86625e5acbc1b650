package syrevel

/** Why the server blocks one mode tile. */
enum class BlockedReason {
    PLATINUM_REQUIRED, MISSING_AUDIO, MODE_DISABLED, NOT_ENOUGH_DISTINCT_KANJI, NOT_ENOUGH_WORDS, ODD_WORD_COUNT, NOT_IN_REVIEW, UNKNOWN;
}
