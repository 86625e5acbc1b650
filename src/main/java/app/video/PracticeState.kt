package app.video

/** Where a speaking practice item is: waiting, recording, or showing its score. */
enum class PracticeState {
    IDLE,
    RECORDING,
    RESULT,
}
