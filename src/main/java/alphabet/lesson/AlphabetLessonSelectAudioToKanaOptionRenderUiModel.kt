/*
 * One kana option as drawn, keyed by a string id, with a selection flag.
 */
package alphabet.lesson

internal data class AlphabetLessonSelectAudioToKanaOptionRenderUiModel(
    val id: String,
    val symbol: String,
    val isSelected: Boolean,
)
