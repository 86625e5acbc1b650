package app.model2

/** Answer state of one choice or sentence view in a question. */
enum class SentenceState {
    UNANSWERED,
    ANSWERED,
    CORRECT,
    INCORRECT
}
