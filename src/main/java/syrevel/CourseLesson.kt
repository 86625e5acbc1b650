/*
 * One lesson's progress: learned and optional total word counts, the modesDone set, a due-today
 * count and its order value.
 */
package syrevel

data class CourseLesson(
    val lessonId: String,
    val name: String,
    val order: Int,
    val learnedWordCount: Int,
    val totalWordCount: Int?,
    val modesDone: Set<String>,
    val dueTodayCount: Int,
) {
    /**
     * Output uses the BelmeRiaCourseLesson prefix.
     */
    override fun toString(): String =
        "BelmeRiaCourseLesson(lessonId=$lessonId, name=$name, order=$order, " +
            "learnedWordCount=$learnedWordCount, totalWordCount=$totalWordCount, modesDone=$modesDone, " +
            "dueTodayCount=$dueTodayCount)"
}
