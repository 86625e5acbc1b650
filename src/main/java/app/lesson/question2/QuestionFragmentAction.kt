/*
 * Runs one of three actions for a LessonQuestionFragment11, chosen by kind, and can be used
 * directly as a click callback because it implements () -> Unit. Kind 0 grades the selected
 * answers and reports a submission. In review-mistake mode a wrong answer may show the next hint
 * instead. Kind 1 reports a check without building a QuestionAnswered record. Any other kind
 * finishes the question and shows the position derived from the number of hints used; a kind-2
 * instance is handed to the wrong-answer handler to run later.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import app.model2.QuestionAnswered
import app.toast.showStyledToast
import progress.resultFromHints
import app.toast.ToastType
import app.lesson.SubmitOutcome

class QuestionFragmentAction(
    private val host: LessonQuestionFragment11,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = host
                // No selection is graded as an empty answer.
                val state = fragment.viewModel14.selectedAnswers.value.orEmpty()
                val question = fragment.question
                val result = question?.checkAnswer(state)
                val explain = fragment.question?.getExplain(state)
                // A null result counts as wrong.
                val correct = result?.isCorrect == true
                val review =
                    QuestionAnswered(
                        questionId = fragment.question?.questionId,
                        questionKind = fragment.question?.kind,
                        userAnswered = result?.userAnswered.orEmpty(),
                        correct = correct,
                    )
                val currentQuestion = fragment.question
                if (
                    currentQuestion?.reviewMistakeMode == true &&
                    !correct
                ) {
                    val vm = fragment.viewModel14
                    val action =
                        when {
                            // When the view model is inactive, the increment on the next line is
                            // never evaluated.
                            !vm.isActive -> SubmitOutcome.SUBMIT_WRONG
                            // The prefix increment advances currentIndex every time this is
                            // reached: with pageSize 3, index 1 becomes 2 and shows a hint, while
                            // index 2 becomes 3 and submits as wrong.
                            ++vm.currentIndex < vm.pageSize -> SubmitOutcome.SHOW_NEXT_HINT
                            else -> SubmitOutcome.SUBMIT_WRONG
                        }
                    // SHOW_NEXT_HINT returns below, so the answer check is not reported.
                    if (action == SubmitOutcome.SHOW_NEXT_HINT) {
                        host.questionListener?.onWrongAnswer()
                        fragment.requireContext().showStyledToast(
                            message = fragment.getString(R.string.errors_noticed_6),
                            stringColor = ToastType.ERROR,
                        )
                        fragment.binding.checkButton.hideCheck()
                        val callback = fragment.wrongAnswerHandler
                        // Without a handler the question ends at once, and the next position comes
                        // from resultFromHints of the hint count.
                        if (callback == null) {
                            fragment.viewModel14.finishQuestion()
                            val hints = fragment.viewModel14.usedHints.value.orEmpty()
                            fragment.showQuestionAt(resultFromHints(hints.size))
                            return
                        }
                        // The handler receives the hint count and results, and a kind-2 action
                        // that runs the same finish path when it is done.
                        callback.handle(
                            hiddenCount = fragment.viewModel14.usedHints.value.orEmpty().size,
                            score = fragment.viewModel14.answerResults,
                            onFinished = QuestionFragmentAction(fragment, 2),
                        )
                        return
                    }
                }
                // Correct answers, answers outside review mode and SUBMIT_WRONG all reach this
                // point, and they are reported only when an explanation exists.
                if (explain != null) {
                    host.questionListener?.onAnswerSubmitted(
                        fragment.question?.questionId,
                        correct,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        explain.audio,
                        review,
                    )
                }
            }
            1 -> {
                val fragment = host
                val state = fragment.viewModel14.selectedAnswers.value.orEmpty()
                val question = fragment.question
                val explain = question?.getExplain(state)
                // checkAnswer runs again here only to get correctness; nothing is stored as
                // answered.
                if (explain != null) {
                    host.questionListener?.onAnswerChecked(
                        fragment.question?.questionId,
                        fragment.question?.checkAnswer(state)?.isCorrect == true,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        explain.audio,
                    )
                }
            }
            else -> {
                // Reached for kind 2 and any other value besides 0 and 1.
                val fragment = host
                fragment.viewModel14.finishQuestion()
                val hints = fragment.viewModel14.usedHints.value.orEmpty()
                fragment.showQuestionAt(resultFromHints(hints.size))
            }
        }
    }
}
