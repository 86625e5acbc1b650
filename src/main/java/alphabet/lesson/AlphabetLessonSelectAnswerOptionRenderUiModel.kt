/*
 * One answer option as drawn, with whether the learner selected it.
 */
package alphabet.lesson

internal data class AlphabetLessonSelectAnswerOptionRenderUiModel(
    val id: Int,
    val text: String,
    val isSelected: Boolean,
)
