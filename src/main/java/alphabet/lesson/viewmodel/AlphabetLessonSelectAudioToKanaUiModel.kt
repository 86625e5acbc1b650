/*
 * Holds an audio prompt, the String id of the correct option, the options list and the correct
 * romaji.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonSelectAudioToKanaUiModel(
    val audioUrl: String,
    val correctOptionId: String,
    val options: ArrayList<AlphabetLessonSelectAudioToKanaOptionUiModel>,
    val correctRomaji: String,
)
