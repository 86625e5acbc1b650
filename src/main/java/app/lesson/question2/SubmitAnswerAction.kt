/*
 * Handles answer submission for LessonQuestionFragment2, selected by kind. Kind 1 reports a check,
 * kind 0 submits, and any other kind advances the view. Kinds 1 and 0 read the chosen answers by
 * mapping the view model's suggestion ids to AnswerItems. In review-mistake mode, kind 0 can turn
 * a wrong answer into a retry: while the view model is active and scrollOffset stays below
 * pageSize, nothing is submitted. Instead the suggestions are cleared and the view advances,
 * either at once or after the adapter's result display, which then runs a kind-2 action.
 */
package app.lesson.question2



import com.belmevex.heyjapan.R
import app.toast.ToastType
import app.lesson.question.BaseQuestionFragment
import app.lesson.SubmitOutcome
import app.model2.AnswerItem
import app.model2.Explain
import app.model2.QuestionAnswered
import app.model2.SelectionCheckAnswerResult
import app.util5.AppUtils

internal class SubmitAnswerAction(
    private val owner: LessonQuestionFragment2,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            1 -> {
                val chosen = chosenItems()

                val explain: Explain? =
                    owner.question?.getExplain(chosen)

                // Nothing is reported when the question gives no explanation for the chosen items.
                if (explain != null) {
                    owner.questionListener?.onAnswerChecked(
                        owner.question?.questionId,
                        owner.question?.checkAnswer(chosen)?.isCorrect == true,
                        explain.kanji, explain.kana, explain.romaji,
                        explain.mean, explain.audio
                    )
                }
            }
            0 -> {
                val chosenSuggestions = chosenItems()

                val currentQuestion = owner.question

                val attemptResult: SelectionCheckAnswerResult? =
                    currentQuestion?.checkAnswer(chosenSuggestions)

                val explain: Explain? =
                    currentQuestion?.getExplain(chosenSuggestions)

                // A null check result, as when there is no question, counts as wrong.
                val parseKind = (attemptResult != null && attemptResult.isCorrect)
                val answerId = currentQuestion?.questionId

                val questionKind = currentQuestion?.kind
                // The record carries the ids that the check reports as answered by the user, or an
                // empty list when there is no result.
                val wordsUsed = attemptResult?.userAnswered ?: listOf()

                val answerResult =
                    QuestionAnswered(
                        answerId, questionKind, wordsUsed, parseKind
                    )

                if (currentQuestion?.reviewMistakeMode == true && !parseKind) {
                    var handleNext = false

                    val vm = owner.viewModel2

                    // Each wrong try increments scrollOffset. For example, with pageSize 3 and
                    // offset 0, the first two wrong tries reach 1 and 2 and show a hint, and the
                    // third reaches 3 and is submitted as wrong. An inactive view model submits at
                    // once.
                    val outcome =
                        if (!vm.isActive) {
                            SubmitOutcome.SUBMIT_WRONG
                        } else {
                            vm.scrollOffset++
                            if (vm.scrollOffset < vm.pageSize) {
                                SubmitOutcome.SHOW_NEXT_HINT
                            } else {
                                SubmitOutcome.SUBMIT_WRONG
                            }
                        }
                    handleNext = outcome == SubmitOutcome.SHOW_NEXT_HINT

                    if (handleNext) {
                        owner.questionListener?.onWrongAnswer()
                        AppUtils.showStyledToast(
                            owner.requireContext(),
                            owner.getString(R.string.message_05c9),
                            ToastType.ERROR, 44
                        )
                        // The chosen answer is cleared (the controller still shows it for the result below).
                        owner.viewModel2.suggestions.value = emptyList()
                        // Without an adapter the view advances right away; with one, advancing
                        // waits for the callback so that it follows the result display.
                        if (owner.answerAdapter == null) {
                            owner.viewModel2.advance()
                            val visibleCount =
                                (owner.viewModel2.visibleItems.getValue() ?: listOf()).size
                            owner.showQuestionAt(BaseQuestionFragment.previousIndex(visibleCount))
                        } else {
                            val num =
                                (owner.viewModel2.visibleItems.getValue() ?: listOf()).size
                            owner.answerAdapter!!.showAnswerResult(num, vm.source) {
                                SubmitAnswerAction(owner, 2).invoke()
                            }
                        }
                        // Returning here skips the onAnswerSubmitted call below, so a hinted try
                        // is not recorded.
                        return Unit
                    }
                }

                if (explain != null) {
                    owner.questionListener?.onAnswerSubmitted(
                        owner.question?.questionId,
                        parseKind,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        explain.audio,
                        answerResult
                    )
                }
            }

            else -> {
                // Advancing runs before the visible count is read, so the index passed on reflects
                // the count after advancing.
                owner.viewModel2.advance()
                val visibleItems =
                    owner.viewModel2.visibleItems.getValue()
                val visibleList = (if ((visibleItems != null)) visibleItems else listOf())
                val previousIndex = BaseQuestionFragment.previousIndex(visibleList.size)
                owner.showQuestionAt(previousIndex)
            }
        }
        return Unit
    }

    /** The selected suggestion ids, in selection order, as their answer items. */
    private fun chosenItems(): List<AnswerItem> {
        // Ids with no matching item are dropped, and a repeated id yields the same item again.
        val items = owner.viewModel2.items.value.orEmpty()
        return owner.viewModel2.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
    }
}
