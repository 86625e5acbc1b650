package app.model

/** Recording phase of a speaking turn. */
enum class RecordEvent {
    IDLE,
    RECORDING,
    SCORING,
}
