/*
 * Carries symbol, romaji, stroke SVG, a note and optional audio for a write-word page.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonWriteWordUiModel(
    val symbol: String,
    val romaji: String,
    val strokeSvgUrl: String,
    val note: String,
    val audioUrl: String?,
)
