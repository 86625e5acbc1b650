package app.alphabet3

/**
 * alphaLessonKeyIdList may be empty or repeat keys. Nothing here checks either.
 */
data class Review(
    val script: AlphabetScript,
    val lessonId: String,
    val lessonKeyId: String,
    val alphaLessonKeyIdList: List<String>,
    val status: Int,
    val lessonPosition: Int,
    val characterText: String,
) : AlphabetUnlockRequest
