package app.model2

/** Phase of a speaking exercise: waiting, recording, being scored, or showing its result. */
enum class SpeakState {
    IDLE,
    RECORDING,
    SCORING,
    RESULT,
}
