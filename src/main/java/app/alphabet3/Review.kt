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
) : AlphabetUnlockRequest, AlphabetValue {
    /** A review named only by its script, ids and lesson keys, as the review questions and download take it. */
    constructor(script: AlphabetScript, lessonId: String, lessonKeyId: String, alphaLessonKeyIdList: List<String>) :
        this(script, lessonId, lessonKeyId, alphaLessonKeyIdList, 0, 0, "")

    /**
     * Declared in the body, so equals, hashCode and copy() leave it out.
     */
    override val lessonIdAlias: String get() = lessonId
}
