package belmeria

/** The kinds of SaveRetryState that the vocabulary notebook's callers name. */
enum class SaveRetryState {
    ANSWER,
    COMPLETION,
}
