/*
 * Pairs a path symbol with its AbstractChatState for the completion screen.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonCompletePathCellUiModel(
    val symbol: String,
    val state: AbstractChatState,
)
