/*
 * Carries romaji, script label, stroke SVG, symbol and optional audio for one word.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonCompleteWordUiModel(
    val romaji: String,
    val scriptLabel: String,
    val strokeSvgUrl: String,
    val symbol: String,
    val audioUrl: String?,
)
