/*
 * Navigation key that opens a given lesson within a course.
 */
package belmeria

internal data class OpenCourse(
    val courseId: String,
    val lessonId: String,
) : BelmeRiaKey
