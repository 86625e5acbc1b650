package app.quiz.ui2

/** What the record button of a speaking question shows. */
enum class RecordButtonState {
    IDLE,
    RECORDING,
    SCORING
}
