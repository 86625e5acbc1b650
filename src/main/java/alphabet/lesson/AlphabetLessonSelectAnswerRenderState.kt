/*
 * Snapshot of a select-answer page: its options and whether checking is allowed.
 */
package alphabet.lesson

internal data class AlphabetLessonSelectAnswerRenderState(
    val options: List<AlphabetLessonSelectAnswerOptionRenderUiModel>,
    val isCheckEnabled: Boolean,
)
