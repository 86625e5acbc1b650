/*
 * Course destination tagged by courseId alone, so openLessonId never separates entries.
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data class CourseDetail(val courseId: String, val name: String, val openLessonId: String?) : Destination()
