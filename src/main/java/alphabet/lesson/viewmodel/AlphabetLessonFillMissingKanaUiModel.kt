/*
 * Kana slots, the expected answer, romaji and audio for a fill-in question.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonFillMissingKanaUiModel(
    val kanaSlots: List<String>,
    val correctAnswer: String,
    val romaji: String,
    val audioUrl: String,
)
