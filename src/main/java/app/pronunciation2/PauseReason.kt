package app.pronunciation2

/** Why a speaking question stopped: skipped, left with back, the microphone failed, or paused by hand. */
enum class PauseReason {
    SKIP,
    BACK,
    MIC_ERROR,
    MANUAL_PAUSE,
}
