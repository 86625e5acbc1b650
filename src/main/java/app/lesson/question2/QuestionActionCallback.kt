/*
 * Handles one button action for LessonQuestionFragment6, picked by the type given at construction.
 * Types 0 and 1 read the selected choices from viewModel8.answerValue and grade them with the
 * fragment's question. Type 0 reports through onAnswerSubmitted and type 1 through
 * onAnswerChecked. Every other type advances viewModel8 and shows the question at the index from
 * previousIndex. In type 0, a wrong answer in review-mistake mode may show a hint instead. Then
 * advance runs before showQuestionAt, either at once or only after the answer panel finishes
 * showing the result.
 */
package app.lesson.question2

import app.lesson.SubmitOutcome
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.toast.showStyledToast
import com.belmevex.heyjapan.R
import app.toast.ToastType
private class QuestionActionCallback(
    private val fragment: LessonQuestionFragment6,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0, 1 -> {
                // A null answer value counts as no selection, so checkAnswer and getExplain always
                // get a list.
                val selectedChoices = fragment.viewModel8.answerValue.value ?: emptyList()
                when (type) {
                    0 -> {
                        val result = fragment.question?.checkAnswer(selectedChoices)
                        val explain = fragment.question?.getExplain(selectedChoices)
                        val selectedIds = result?.answerIds ?: emptyList()
                        // With no question, result is null, so selectedIds is empty and the answer
                        // counts as wrong.
                        val isCorrect = result?.isCorrect == true
                        // Built before the review branch but only passed on by onAnswerSubmitted,
                        // so the hint path drops it.
                        val answered = QuestionAnswered(
                            questionId = fragment.question?.questionId,
                            questionKind = fragment.question?.kind,
                            userAnswered = selectedIds,
                            correct = isCorrect
                        )
                        // A wrong answer in mistake-review mode asks for a hint action first.
                        // SUBMIT_WRONG falls through to the normal report below.
                        if (fragment.question?.reviewMistakeMode == true && !isCorrect) {
                            when (fragment.viewModel8.nextHintAction()) {
                                SubmitOutcome.SUBMIT_WRONG -> {
                                }

                                SubmitOutcome.SHOW_NEXT_HINT -> {
                                    fragment.questionListener?.onWrongAnswer()
                                    fragment.requireContext().showStyledToast(
                                        fragment.getString(R.string.message_answer_wrong),
                                        stringColor = ToastType.ERROR
                                    )
                                    fragment.binding.btnCheck.resetNormalStyle()
                                    // Without an answer panel the step moves on at once. With one,
                                    // advance and showQuestionAt wait for the completion block
                                    // given to showAnswerResult.
                                    if (fragment.answerPanel == null) {
                                        fragment.viewModel8.advance()
                                        // The index is read after advance, so it comes from the
                                        // visible item count that advance leaves; e.g. three
                                        // visible items give previousIndex(3).
                                        fragment.showQuestionAt(
                                            BaseQuestionFragment.previousIndex(
                                                fragment.viewModel8.visibleItems.value.orEmpty().size
                                            )
                                        )
                                    } else {
                                        // startIndex is taken before advance runs, while the
                                        // completion block reads the visible count again after it.
                                        fragment.answerPanel?.showAnswerResult(
                                            startIndex = fragment.viewModel8.visibleItems.value.orEmpty().size,
                                            correctAnswerIds = fragment.viewModel8.source
                                        ) {
                                            fragment.viewModel8.advance()
                                            fragment.showQuestionAt(
                                                BaseQuestionFragment.previousIndex(
                                                    fragment.viewModel8.visibleItems.value.orEmpty().size
                                                )
                                            )
                                        }
                                    }
                                    // Skips onAnswerSubmitted, so a wrong answer that earns a hint
                                    // is reported only through onWrongAnswer.
                                    return
                                }
                            }
                        }
                        // With a null explanation the listener hears nothing, not even whether the
                        // answer was correct.
                        explain?.let {
                            fragment.questionListener?.onAnswerSubmitted(
                                fragment.question?.questionId,
                                isCorrect,
                                kanji = it.kanji,
                                kana = it.kana,
                                romaji = it.romaji,
                                mean = it.mean,
                                audio = it.audio,
                                answered = answered
                            )
                        }
                    }

                    // Type 1 skips the review-mode hint and builds no QuestionAnswered. It grades
                    // a second time inside the call.
                    1 -> {
                        val explain = fragment.question?.getExplain(selectedChoices)
                        explain?.let {
                            fragment.questionListener?.onAnswerChecked(
                                fragment.question?.questionId,
                                fragment.question?.checkAnswer(selectedChoices)?.isCorrect == true,
                                kanji = it.kanji,
                                kana = it.kana,
                                romaji = it.romaji,
                                mean = it.mean,
                                audio = it.audio
                            )
                        }
                    }
                }
            }

            else -> {
                // Any type other than 0 or 1 grades nothing and only moves on.
                fragment.viewModel8.advance()
                fragment.showQuestionAt(
                    BaseQuestionFragment.previousIndex(
                        fragment.viewModel8.visibleItems.value.orEmpty().size
                    )
                )
            }
        }
    }
}
