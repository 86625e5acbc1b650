package session

/** The kinds of SessionScreen that the vocabulary notebook's callers name. */
enum class SessionScreen {
    INITIAL,
    QUIZ,
    RESULT,
    RETRY_BRIDGE,
    SPEAKING,
}
