/*
 * Holds deferred actions for SpeakingQuestionFragment, chosen by index. Index 0 checks and submits
 * the chosen items, index 1 reports the check result for AI mode, and any other index advances to
 * the next visible item. In review-mistake mode a wrong answer may instead give a hint. That path
 * records the try on the view model, shows a toast, resets the check control, and then shows the
 * answer result before advancing, by chaining a new task with index 2 as onComplete.
 */
package app.lesson.question2

import app.lesson.SubmitOutcome
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.toast.ToastType
import app.ui.binding.LessonQuestionHostBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R

class QuestionActionTask(
    val owner: SpeakingQuestionFragment,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Index 0 submits, index 1 reports the check, and every other value, including 2,
        // advances.
        when (index) {
            0 -> {
                val fragment = owner
                val tempAnswer = fragment.chosenItems()
                // With no question, result is null and isCorrect is false.
                val result = fragment.question?.checkAnswer(tempAnswer)
                val explain = fragment.question?.getExplain(tempAnswer)
                val isCorrect = result?.isCorrect == true
                val answered = QuestionAnswered(
                    questionId = fragment.question?.questionId,
                    questionKind = fragment.question?.kind,
                    userAnswered = result?.userAnswered ?: emptyList(),
                    correct = isCorrect
                )

                val reviewMistakeMode = fragment.question?.reviewMistakeMode == true

                // A correct answer, or any answer outside review-mistake mode, skips the hint
                // step.
                if (reviewMistakeMode && !isCorrect) {

                    // The view model's wrong-answer step, as SubmitAnswerAction spells it out: while
                    // active, each wrong try raises scrollOffset and gives a hint below pageSize.
                    val vm = fragment.viewModel
                    // With pageSize 3 and scrollOffset 0, the first and second wrong tries give
                    // hints (1 and 2 are below 3). The third gives 3 and submits as wrong.
                    val action = if (!vm.isActive) {
                        SubmitOutcome.SUBMIT_WRONG
                    } else {
                        vm.scrollOffset++
                        if (vm.scrollOffset < vm.pageSize) SubmitOutcome.SHOW_NEXT_HINT else SubmitOutcome.SUBMIT_WRONG
                    }

                    // Any other SubmitOutcome falls through to the result sheet below.
                    if (action == SubmitOutcome.SHOW_NEXT_HINT) {

                        fragment.questionListener?.onWrongAnswer()

                        AppUtils.showStyledToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.incorrect_problem_solved),
                            ToastType.ERROR
                        )

                        (fragment.binding as LessonQuestionHostBinding)
                            .btnCheck
                            .resetState()

                        // Without an adapter there is no result to show, so the task advances
                        // immediately, as index 2 does.
                        val adapter = fragment.adapter ?: run {

                            fragment.viewModel.advance()

                            val visibleList =
                                fragment.viewModel.visibleItems.value ?: emptyList()

                            fragment.showQuestionAt(
                                BaseQuestionFragment.previousIndex(visibleList.size)
                            )

                            return
                        }

                        val visibleList =
                            fragment.viewModel.visibleItems.value ?: emptyList()

                        // onComplete chains the advance action (index 2) to run after the answer
                        // result.
                        adapter.showAnswerResult(
                            startIndex = visibleList.size,
                            correctAnswerIds = fragment.viewModel.source,
                            onComplete = QuestionActionTask(fragment, 2)
                        )

                        return
                    }
                }

                // Without an explanation nothing is submitted.
                if (explain != null) {
                    fragment.questionListener?.onAnswerSubmitted(
                        fragment.question?.questionId, isCorrect, explain.kanji, explain.kana,
                        explain.romaji, explain.mean, explain.audio, answered
                    )
                }
            }
            1 -> {
                val fragment = owner
                val tempAnswer = fragment.chosenItems()
                val explain = fragment.question?.getExplain(tempAnswer)
                if (explain != null) {
                    // The answer is checked again here, and with no question it counts as not
                    // correct.
                    fragment.questionListener?.onAnswerChecked(
                        fragment.question?.questionId,
                        fragment.question?.checkAnswer(tempAnswer)?.isCorrect == true,
                        explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio
                    )
                }
            }
            else -> {
                val fragment = owner
                // The visible list is read after advance so that showQuestionAt gets the updated
                // size.
                fragment.viewModel.advance()
                val visibleList = fragment.viewModel.visibleItems.value ?: emptyList()
                fragment.showQuestionAt(BaseQuestionFragment.previousIndex(visibleList.size))
            }
        }
    }
}
