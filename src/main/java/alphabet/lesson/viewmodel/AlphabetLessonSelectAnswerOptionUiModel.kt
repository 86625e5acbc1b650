/*
 * Answer option record whose Int id has the same type as
 * AlphabetLessonSelectAnswerUiModel.correctOptionId.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonSelectAnswerOptionUiModel(
    val id: Int,
    val text: String,
    val audioUrl: String,
)
