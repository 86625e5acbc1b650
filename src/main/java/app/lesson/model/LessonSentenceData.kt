package app.lesson.model

/** One sentence pattern of a dialogue lesson, with the grammar forms it uses. */
data class LessonSentenceData(
    val text: String,
    val translation: String,
    val speaker: String,
    val pattern: String,
    val kana: String,
    val romaji: String,
    val sampleSentence: String,
    val grammarForms: List<GrammarForm>,
)
