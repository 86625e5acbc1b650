package app.pronunciation2

/** What a stopped speaking question leads to: a hard-question follow-up, a microphone error, or a pause. */
enum class ScoreOutcome {
    HARD,
    MIC_ERROR,
    PAUSE,
    ;

    /** The name sent as the "reason" of touchpoint result events. */
    val key: String get() = name.lowercase()
}
