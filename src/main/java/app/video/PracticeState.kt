package app.video

/** Where a speaking practice item is: waiting, recording, being scored, or showing its score. */
enum class PracticeState {
    IDLE,
    RECORDING,
    SCORING,
    RESULT,
}
