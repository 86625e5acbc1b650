/*
 * Pairs an optional CourseLevel with a mutable ArrayList of lesson ids.
 */
package syrevel

data class CourseLessonGroup(
    val level: CourseLevel?,
    val lessonIds: ArrayList<String>,
) {
    override fun toString(): String =
        "BelmeRiaCourseLessonGroup(level=$level, lessonIds=$lessonIds)"
}
