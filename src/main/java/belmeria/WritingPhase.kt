package belmeria

/** The kinds of WritingPhase that the vocabulary notebook's callers name. */
enum class WritingPhase {
    IDLE,
    PASS,
    WORD_DONE,
    FAIL,
}
