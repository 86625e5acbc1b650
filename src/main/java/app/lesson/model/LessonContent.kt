/*
 * Lesson content for one topic, with context, dialogues and question sets looked up by
 * dialogueIndex.
 */
package app.lesson.model

data class LessonContent(
    val id: String,
    val topic: String,
    val level: String,
    val status: String,
    val context: LessonContext?,
    val dialogues: List<DialogueItem>,
    val lessons: List<DravoVexQuestionSet>,
    val topicImageUrl: String,
    val baseUrl: String,
) {
    /**
     * Linear scan that returns the first set with that index, or null when none matches.
     */
    fun getLesson(dialogueIndex: Int): DravoVexQuestionSet? =
        lessons.find { it.dialogueIndex == dialogueIndex }

    /**
     * Uses the same match as getLesson but only reports whether one exists.
     */
    fun hasLesson(dialogueIndex: Int): Boolean =
        lessons.any { it.dialogueIndex == dialogueIndex }
}
