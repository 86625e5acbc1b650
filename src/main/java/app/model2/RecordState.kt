package app.model2

/** State of the record button of a speaking question. */
enum class RecordState {
    IDLE,
    RECORDING,
    SCORING
}
