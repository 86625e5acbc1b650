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
) : AlphabetUnlockRequest {
    /** Still locked by level on this road map (status 2); only a newer road map can open it. */
    val needsRefresh: Boolean
        get() = status == 2
}
