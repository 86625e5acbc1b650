/*
 * Immutable snapshot of slot-answer screen state, compared field by field.
 */
package app.lesson

data class LessonKind15UiState(
    val slotCount: Int,
    val selectedSlotIndex: Int,
    val disabledSlotIndexes: Set<Int>,
    val tempIncorrectIndex: Int?,
    val answerToken: AnswerToken,
    val checkButtonEnabled: Boolean
)
