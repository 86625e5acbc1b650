package app.lesson.model

/** One dialogue of a lesson: its turns, the vocabulary it teaches and its sentence patterns. */
data class DialogueItem(
    val index: Int,
    val title: String,
    val focus: String,
    val turns: List<DialogueTurn>,
    val vocabulary: List<VocabularyItem>,
    val sentencePatterns: List<LessonSentenceData>,
)
