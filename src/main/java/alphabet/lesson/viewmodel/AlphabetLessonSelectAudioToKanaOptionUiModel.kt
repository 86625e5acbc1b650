/*
 * Option record holding a String id and the symbol shown for it.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonSelectAudioToKanaOptionUiModel(
    val id: String,
    val symbol: String,
)
