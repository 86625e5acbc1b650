package syrevel

/** The kinds of RoundKind that the vocabulary notebook's callers name. */
enum class RoundKind {
    RETRY_ROUND,
}
