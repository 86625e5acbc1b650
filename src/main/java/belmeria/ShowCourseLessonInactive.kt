/*
 * Toast event: the lesson with this id is not active.
 */
package belmeria

internal data class ShowCourseLessonInactive(val lessonId: String) : NotebookToastEvent
