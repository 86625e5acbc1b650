package app.alphabet3

/**
 * Status and lock flags are independent. Nothing here keeps them consistent.
 */
data class Lesson(
    val script: AlphabetScript,
    val lessonId: String,
    val lessonKeyId: String,
    val lessonPosition: Int,
    val dayGroup: Int,
    val status: Int,
    val isLock: Boolean,
    val isRewardedGated: Boolean,
    val characterText: String,
) : AlphabetUnlockRequest, AlphabetValue {
    /** A lesson named only by its script and ids, as the lesson preparation and download take it. */
    constructor(script: AlphabetScript, lessonId: String, lessonKeyId: String) :
        this(script, lessonId, lessonKeyId, 0, 0, 0, false, false, "")

    /** Still locked by level on this road map (status 2); only a newer road map can open it. */
    val needsRefresh: Boolean
        get() = status == 2

    /**
     * Read from lessonId each time, so it always matches, even after copy().
     */
    override val lessonIdAlias: String get() = lessonId
}
