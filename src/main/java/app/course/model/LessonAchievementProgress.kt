/*
 * Pairs a lesson's key and counts with its completed units; only type is nullable.
 */
package app.course.model

data class LessonAchievementProgress (
    val keyId: String,
    val type: String?,
    val idCountLesson: Int,
    val unitsCount: Int,
    val tagFree: Int,
    val unitCompleted: Int,
)
