package syrevel

/** The kinds of RoundPhase that the vocabulary notebook's callers name. */
enum class RoundPhase {
    MAIN_ROUND,
    RETRY_BRIDGE,
    RETRY_ROUND,
}
