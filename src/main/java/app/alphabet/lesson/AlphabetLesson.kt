package app.alphabet.lesson

/**
 * lessonPosition and furthestCompletedPathIndex both index the script's path, so they compare
 * directly.
 */
data class AlphabetLesson(
    val lessonKeyId: String,
    val name: String,
    val script: WritingScript,
    /** Position of this lesson in its script's path. */
    val lessonPosition: Int,
    /** Furthest *completed* path index for this script. */
    val furthestCompletedPathIndex: Int,
    val pages: List<AlphabetLessonPage>,
    val pathSymbols: List<String>
)
