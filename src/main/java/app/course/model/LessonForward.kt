/*
 * Carries a lesson's position, name and key, plus its row index and unit counts.
 */
package app.course.model

data class LessonForward (
    val index: Int,
    val lessonName: String,
    val lessonKeyId: String,
    val rowIndex: Int,
    val unitsCount: Int,
    val unitCompleted: Int,
)
