/*
 * Toast event that opens a lesson, identified by course and lesson ids.
 */
package belmeria

data class OpenCourseLesson(val courseId: String, val lessonId: String) : NotebookToastEvent
