/*
 * Immutable question-set record whose completion flag changes only through copies.
 */
package app.lesson.model

import app.model2.LessonDetailUnit

data class DravoVexQuestionSet(
    val id: String,
    val taskId: String,
    val dialogueIndex: Int,
    val lessonName: String,
    val topic: String,
    val level: String,
    val units: List<LessonDetailUnit>,
    val isCompleted: Boolean,
    val tag: String,
) {
    /**
     * The receiver stays unchanged, so callers must keep the returned copy.
     */
    fun markCompleted(): DravoVexQuestionSet = copy(isCompleted = true)
}
