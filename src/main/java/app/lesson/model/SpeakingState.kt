package app.lesson.model

/** State of a speaking exercise: waiting, recording, or waiting for the score. */
enum class SpeakingState {
    IDLE,
    RECORDING,
    SCORING
}
