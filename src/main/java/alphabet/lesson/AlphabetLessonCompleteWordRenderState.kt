/*
 * Carries one snapshot of the complete-word page: its model, the two stroke SVGs, and the check
 * and completion flags.
 */
package alphabet.lesson

import alphabet.lesson.viewmodel.AlphabetLessonCompleteWordUiModel

internal data class AlphabetLessonCompleteWordRenderState(
    val uiModel: AlphabetLessonCompleteWordUiModel?,
    val displaySvg: String?,
    val quizSvg: String?,
    val isCheckEnabled: Boolean,
    val isCompleted: Boolean,
)
