package session

/** The kinds of SessionKind that the vocabulary notebook's callers name. */
enum class SessionKind {
    ACTIVATION,
    REVIEW,
}
