/*
 * Runs one of LessonQuestionFragment3's answer actions, picked by the constructor's type. Kind 0
 * grades the current items and submits the outcome to questionListener, except that in
 * review-mistake mode a wrong answer can instead count an attempt and reveal another hint. Kind 1
 * only reports whether the answer is correct, and other kinds reveal the next hint and move to the
 * index derived from the new hint count. Kind 0 hands a kind-2 instance to the answer controller
 * as the callback of showAnswerResult.
 */
package app.lesson.question2

import app.toast.ToastType
import app.lesson.HintOutcome
import app.model2.QuestionAnswered
import app.lesson.question.BaseQuestionFragment
import app.toast.showStyledToast

class QuestionCheckAction(
    val owner: LessonQuestionFragment3,
    val type: Int
) : () -> Unit {

    override operator fun invoke() {
        when (type) {
            0 -> {
                val self = owner
                val current = self.hintViewModel.allItems.value ?: emptyList()
                val result = self.question?.checkAnswer(current)
                val explain = self.question?.getExplain(current)

                // A null check result counts as wrong.
                val isCorrect = result != null && result.isCorrect
                val outcome = QuestionAnswered(
                    self.question?.questionId,
                    self.question?.kind,
                    result?.userAnswered ?: emptyList(),
                    isCorrect
                )

                // Correct answers, and any answer outside review-mistake mode, go straight to
                // submission below.
                if (self.question?.reviewMistakeMode == true && !isCorrect) {
                    val hintModel = self.hintViewModel
                    // Another hint is offered while hints are enabled and attempts remain.
                    val hintOutcome = if (!hintModel.hintsEnabled) HintOutcome.SUBMIT_WRONG
                    else if (++hintModel.wrongAttempts < hintModel.maxHints) HintOutcome.SHOW_NEXT_HINT
                    else HintOutcome.SUBMIT_WRONG
                    when (hintOutcome) {
                        HintOutcome.SHOW_NEXT_HINT -> {
                            self.questionListener?.onWrongAnswer()
                            val context = self.requireContext()
                            val message = self.getString(2131953097)
                            context.showStyledToast(message, stringColor = ToastType.ERROR)
                            self.binding.checkButton.setInactive()
                            val adapter = self.answerAdapter
                            // Without a controller the kind-2 steps run inline: reveal a hint,
                            // then move to the index derived from the new hint count.
                            if (adapter == null) {
                                self.hintViewModel.revealNextHint()
                                val hints = self.hintViewModel.revealedHints.value ?: emptyList()
                                self.previousIndex(BaseQuestionFragment.previousIndex(hints.size))
                                return
                            }
                            val hints = self.hintViewModel.revealedHints.value ?: emptyList()
                            // With a controller, its result view gets the current hint count and
                            // hint source, and the kind-2 action is passed along to do the reveal.
                            adapter.showAnswerResult(hints.size, self.hintViewModel.hintSource, QuestionCheckAction(self, 2))
                            // Returning here skips submission, so a hinted wrong answer is not
                            // recorded.
                            return
                        }

                        // Falls through to the normal submission below.
                        HintOutcome.SUBMIT_WRONG -> Unit
                    }
                }

                // Nothing is submitted when the question gives no explanation.
                explain?.let {
                    self.questionListener?.onAnswerSubmitted(
                        self.question?.questionId,
                        isCorrect,
                        it.kanji,
                        it.kana,
                        it.romaji,
                        it.mean,
                        it.audio,
                        outcome
                    )
                }
            }
            1 -> {
                val self = owner
                val current = self.hintViewModel.allItems.value ?: emptyList()
                val explain = self.question?.getExplain(current)

                explain?.let {
                    // Reports correctness without building a QuestionAnswered or changing the hint
                    // attempt count.
                    self.questionListener?.onAnswerChecked(
                        self.question?.questionId,
                        self.question?.checkAnswer(current)?.isCorrect == true,
                        it.kanji,
                        it.kana,
                        it.romaji,
                        it.mean,
                        it.audio
                    )
                }
            }
            else -> {
                val self = owner
                self.hintViewModel.revealNextHint()
                val hints = self.hintViewModel.revealedHints.value ?: emptyList()
                // The index is derived from the hint count read after revealNextHint has run.
                self.previousIndex(BaseQuestionFragment.previousIndex(hints.size))
            }
        }
    }
}
