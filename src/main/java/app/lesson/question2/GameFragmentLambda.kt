/*
 * A zero-argument callback whose kind picks one of three actions on a LessonQuestionFragment8.
 * Kind 0 checks the answer built from the view model's visible slots and submits it, except in
 * review-mistake mode, where a wrong answer may show a hint instead. Kind 1 only checks that
 * answer and reports it. Any other kind clears the answers and resets the slots. Kind 0 creates a
 * kind-2 instance and passes it to the adapter's showHint, so the hint path and the reset share
 * this class.
 */
package app.lesson.question2

import app.lesson.HintOutcome
import app.model2.QuestionAnswered
import app.lesson.slot.SlotUtils
import app.toast.ToastType
import app.util.showToast

class GameFragmentLambda(val owner: LessonQuestionFragment8, val kind: Int) : () -> Unit {

    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val fragment = owner
                // A missing slot list counts as empty, so checkAnswer and getExplain still run,
                // with no slots.
                val slots = fragment.viewModel.visibleLiveData.value ?: emptyList()
                val result = fragment.question?.checkAnswer(slots)
                val explain = fragment.question?.getExplain(slots)
                // With no question, result is null and the answer counts as wrong.
                val correct = result != null && result.isCorrect
                val answered = QuestionAnswered(
                    fragment.question?.questionId,
                    fragment.question?.typeQuestion,
                    result?.userAnswered ?: emptyList(),
                    correct
                )

                // Only a wrong answer in review-mistake mode takes the hint path; correct answers
                // and normal mode go straight to submission.
                if (fragment.question?.reviewMistakeMode == true && !correct) {
                    val viewModel = fragment.viewModel
                    // Each wrong answer uses up one hint; once none are left the wrong answer is submitted
                    val action = if (!viewModel.hintsActive) HintOutcome.SUBMIT_WRONG else
                        {
                            // The position is raised before the comparison: with maxHints 2 and
                            // position 0, the first wrong answer makes it 1, which is below 2, so
                            // a hint is shown; the next makes it 2 and submits the wrong answer.
                            viewModel.hintPosition++
                            if (viewModel.hintPosition < viewModel.maxHints) HintOutcome.SHOW_NEXT_HINT else HintOutcome.SUBMIT_WRONG
                        }
                    when (action) {
                        HintOutcome.SHOW_NEXT_HINT -> {
                            fragment.questionListener?.onWrongAnswer()
                            fragment.requireContext().showToast(fragment.getString(2131953097), ToastType.ERROR)
                            // The check button stays off while the hint is shown.
                            fragment.binding.btnCheck.setInactive()
                            val adapter = fragment.adapter
                            // Without an adapter no hint can be animated, so the kind-2 reset runs
                            // inline instead.
                            if (adapter == null) {
                                fragment.viewModel.resetAnswers()
                                // previousIndex gets one empty slot per option; 5 options give 5
                                // empty slots.
                                fragment.previousIndex(SlotUtils.emptySlots((fragment.viewModel.optionsLiveData.value ?: emptyList()).size))
                                return
                            }
                            // The new kind-2 instance is the callback that showHint receives for
                            // resetting the slots.
                            adapter.showHint(
                                (fragment.viewModel.optionsLiveData.value ?: emptyList()).size,
                                fragment.viewModel.attempts,
                                GameFragmentLambda(fragment, 2)
                            )
                            // Returning here keeps the wrong answer from being submitted while a
                            // hint is pending.
                            return
                        }
                        // Falls through to the submission below.
                        HintOutcome.SUBMIT_WRONG -> {}
                    }
                }

                // Without an explanation nothing is submitted, not even the QuestionAnswered
                // record.
                if (explain != null) {
                    fragment.questionListener?.onAnswerSubmitted(
                        fragment.question?.questionId,
                        correct,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        explain.audio,
                        answered
                    )
                }
            }
            1 -> {
                val fragment = owner
                val slots = fragment.viewModel.visibleLiveData.value ?: emptyList()
                val explain = fragment.question?.getExplain(slots)
                if (explain != null) {
                    // Checking reports correctness without building a QuestionAnswered record or
                    // touching the hint counters.
                    fragment.questionListener?.onAnswerChecked(
                        fragment.question?.questionId,
                        fragment.question?.checkAnswer(slots)?.isCorrect == true,
                        explain.kanji,
                        explain.kana,
                        explain.romaji,
                        explain.mean,
                        explain.audio
                    )
                }
            }
            else -> {
                val fragment = owner
                fragment.viewModel.resetAnswers()
                fragment.previousIndex(SlotUtils.emptySlots((fragment.viewModel.optionsLiveData.value ?: emptyList()).size))
            }
        }
    }
}
