package app.lesson.ui

import app.model2.QuestionAnswered
import app.model2.SettingDisplay

/**
 * Equality and copy() cover all six fields, including the disabled answer-id set.
 */
data class AnswerRenderState(
    val displayState: SettingDisplay?,
    val selectedAnswerId: Int,                 // đáp án đã chọn
    val isShowAnswer: Boolean,                 // đã bấm check?
    val questionsAnswered: QuestionAnswered?,   // item answered của câu hỏi hiện tại
    val disabledAnswerIds: Set<Int>,           // các đáp án bị disable
    val temporaryIncorrectAnswerId: Int?       // đáp án sai tạm thời
) {
    /**
     * Logs as "RenderState", the same prefix every render-state type uses.
     */
    override fun toString(): String =
        "RenderState(displayState=$displayState, selectedAnswerId=$selectedAnswerId, isShowAnswer=$isShowAnswer, questionsAnswered=$questionsAnswered, disabledAnswerIds=$disabledAnswerIds, temporaryIncorrectAnswerId=$temporaryIncorrectAnswerId)"
}
