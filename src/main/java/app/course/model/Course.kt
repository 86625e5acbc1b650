/*
 * Describes a course as an immutable data class whose fields may all be null, including its list
 * of sub-levels.
 */
package app.course.model

data class Course (
    val courseId: String?,
    val courseKeyId: String?,
    val courseTitle: String?,
    val language: String?,
    val lessonTotal: Int?,
    val version: Int?,
    val icon: String?,
    val image: String?,
    val type: String?,
    val subLevels: List<SubLevel>?,
)
