/*
 * Immutable option record pairing an Int id with display text and an audio URL.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonMatchOptionUiModel(
    val id: Int,
    val text: String,
    val audioUrl: String,
)
