package app.quiz.ui

import app.model2.AnswerItem
import app.model2.QuestionAnswered

/**
 * Check button actions of the arrange-word page: kind 0 moves on to the next page, any other
 * kind checks the arranged answer.
 */
internal class LessonAnswerClickAction(
    private val fragment: LessonAnswerFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.nextQuestion()
            else -> {
                // Nothing is checked while no question is loaded.
                val content = fragment.lessonContent ?: return
                @Suppress("UNCHECKED_CAST")
                val selected = (fragment.viewModel.result.value as List<AnswerItem>?).orEmpty()
                // The answer is right when the picked words, in order, spell the correct sequence.
                val correct = selected.map { it.text } == content.correctSequence
                // The controller locks the picked items and marks them with the outcome.
                fragment.optionsController?.updateState(true, QuestionAnswered(null, null, selected, correct))
                fragment.requireBinding().checkButton.setResultState(correct)
                fragment.lessonViewModel().submitAnswer(correct)
            }
        }
    }
}
