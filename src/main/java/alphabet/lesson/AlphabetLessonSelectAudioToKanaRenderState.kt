/*
 * Snapshot of the audio-to-kana page: its drawn options and whether Check is enabled.
 */
package alphabet.lesson

internal data class AlphabetLessonSelectAudioToKanaRenderState(
    val options: List<AlphabetLessonSelectAudioToKanaOptionRenderUiModel>,
    val isCheckEnabled: Boolean,
)
