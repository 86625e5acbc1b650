/*
 * Immutable record tying a lesson's id and name to its unit and course names.
 */
package app.progress2

data class KindHintEntry(
    val lessonId: String,
    val lessonName: String,
    val unitId: Int,
    val unitTag: String,
    val unitName: String,
    val courseName: String,
)
