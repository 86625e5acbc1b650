/*
 * One writing option: optional image, stroke path or symbol, a correctness flag, and reason text.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonChooseCorrectWritingOptionUiModel(
    val id: String,
    val imageUrl: String? = null,
    val strokeSvgPath: String? = null,
    val symbol: String? = null,
    val isCorrect: Boolean,
    val reason: String = "",
)
