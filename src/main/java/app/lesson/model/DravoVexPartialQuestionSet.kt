/*
 * Lesson identifiers, unit names as strings, finished phases and an optional dialogue;
 * isFullyComplete is stored on its own and is not derived from phasesComplete here.
 */
package app.lesson.model

data class DravoVexPartialQuestionSet(
    val courseId: String,
    val dialogueIndex: Int,
    val lessonId: String,
    val lessonName: String,
    val topic: String,
    val level: String,
    val tag: String,
    val units: List<String>,
    val phasesComplete: Set<String>,
    val dialogue: DialogueItem?,
    val isFullyComplete: Boolean,
)
