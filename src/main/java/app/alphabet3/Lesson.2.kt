package app.alphabet3

data class Lesson2(
    val script: AlphabetScript,
    val lessonId: String,
    val lessonKeyId: String
) : AlphabetValue {
    /**
     * Read from lessonId each time, so it always matches, even after copy().
     */
    override val lessonIdAlias: String get() = lessonId
}
