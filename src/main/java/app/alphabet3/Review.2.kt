package app.alphabet3

data class Review2(
    val script: AlphabetScript,
    val lessonId: String,
    val lessonKeyId: String,
    val alphaLessonKeyIdList: List<String>
) : AlphabetValue {
    /**
     * Declared in the body, so equals, hashCode and copy() leave it out.
     */
    override val lessonIdAlias: String get() = lessonId
}
