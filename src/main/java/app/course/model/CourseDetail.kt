/*
 * Holds a course's identity, title, language and version together with its lessons and a separate
 * normal-lesson count; every field may be null.
 */
package app.course.model

data class CourseDetail(
    val courseId: String?,
    val courseKeyId: String?,
    val courseTitle: String?,
    val language: String?,
    val lessonTotal: Int?,
    val version: Int?,
    val lessons: List<Lesson>?,
    val normalLessonCount: Int?,
)
