/*
 * Toast event: the lesson with this id has no content.
 */
package belmeria

internal data class ShowCourseLessonEmpty(val lessonId: String) : NotebookToastEvent
