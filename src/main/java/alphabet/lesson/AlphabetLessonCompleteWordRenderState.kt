package alphabet.lesson

import alphabet.lesson.viewmodel.CompleteWordUiModel

/**
 * All fields are null or false until an item is set.
 */
internal data class AlphabetLessonCompleteWordRenderState(
    val uiModel: CompleteWordUiModel?,
    val displaySvg: String?,
    val quizSvg: String?,
    val isCheckEnabled: Boolean,
    val isCompleted: Boolean,
)
