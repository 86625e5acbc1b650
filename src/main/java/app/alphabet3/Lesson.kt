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
) : AlphabetUnlockRequest
