package belmeria

/** The phase of a speaking card: waiting, recording, being scored, or the score's verdict. */
enum class FeedbackKind {
    IDLE,
    RECORDING,
    SCORING,
    CORRECT,
    INCORRECT,
    UNCLEAR,
}
