package app.pronunciation2

/** How a speaking question ended: the microphone failed, the learner skipped, or moved on. */
enum class SpeakingOutcome {
    MIC_ERROR,
    SKIP,
    NEXT,
}
