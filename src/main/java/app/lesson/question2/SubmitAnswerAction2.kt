/*
 * Runs the check-button actions for LessonAnswerSelectionFragment, chosen by kind. Kind 0 checks
 * the selected answers and either submits them or, when retries are allowed and hints remain,
 * shows the next hint. Kind 1 only reports the checked result. Any other kind advances the hint
 * and shows it, and kind 0 passes a kind-2 instance as the callback that runs after revealAnswers.
 */
package app.lesson.question2

import app.lesson.SubmitOutcome
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.ui.binding.LessonAnswerFragmentBinding
import app.util5.AppUtils
import app.toast.ToastType
import com.belmevex.heyjapan.R

class SubmitAnswerAction2(private val owner: LessonAnswerSelectionFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
        0 -> {
            val fragment = owner
            val list = emptyList<String>()
            val answerList: List<String> = fragment.viewModel4.selectedAnswers.value ?: list
            val currentQuestion = fragment.question
            val result = currentQuestion?.checkAnswer(answerList)
            val explanation = fragment.question?.getExplain(answerList)
            // With no question the answer counts as wrong, and userAnswered falls back to an empty
            // list.
            val isCorrect = result != null && result.isCorrect
            val answered = QuestionAnswered(
                                questionId = fragment.question?.questionId,
                                lessonId = fragment.question?.lessonId,
                                userAnswered = result?.answers ?: list,
                                correct = isCorrect
                            )
            val retryQuestion = fragment.question
            if (retryQuestion != null && retryQuestion.allowRetry && !isCorrect) {
                val h = fragment.viewModel4
                // hintCount is raised before it is compared: with maxHints 3 and hintCount 1, a
                // wrong answer makes it 2 and shows a hint, and the next makes it 3 and falls
                // through to a wrong submission. With hints disabled the wrong answer is submitted
                // straight away.
                val outcome =
                    if (!h.isHintEnabled) SubmitOutcome.SUBMIT_WRONG
                    else {
                        h.hintCount++
                        if (h.hintCount < h.maxHints) SubmitOutcome.SHOW_NEXT_HINT
                        else SubmitOutcome.SUBMIT_WRONG
                    }
                when (outcome) {
                    SubmitOutcome.SHOW_NEXT_HINT -> {
                        fragment.questionListener?.onWrongAnswer()
                        fragment.requireContext().let {
                            val message = fragment.getString(R.string.tu_dong_dung_do_ban_sai_khong_co_cach_khac)
                            val icon = ToastType.ERROR
                            AppUtils.showToast(it, message, icon, 44)
                        }
                        (fragment.binding as LessonAnswerFragmentBinding).checkButton.setInactive()
                        // Without an adapter the hint is advanced and shown at once, the same
                        // steps the kind-2 branch runs.
                        val answerSelectionAdapter = fragment.answerAdapter ?: run {
                            fragment.viewModel4.advanceHint()
                            val answerList = fragment.viewModel4.answerSlots.value ?: list
                            val targetIndex = BaseQuestionFragment.previousIndex(answerList.size)
                            fragment.showHint(targetIndex)
                            return
                        }
                        val answerList = fragment.viewModel4.answerSlots.value ?: list
                        // revealAnswers gets the slot count and the correct answers and later runs
                        // kind 2, which advances and shows the hint; returning here skips the
                        // submission.
                        answerSelectionAdapter.revealAnswers(answerList.size, fragment.viewModel4.correctAnswers, SubmitAnswerAction2(fragment, 2))
                        return
                    }
                    // Falls through to the normal submission below.
                    SubmitOutcome.SUBMIT_WRONG -> {
                    }
                }

            }

            if (explanation != null) {
                fragment.questionListener?.onAnswerSubmitted(fragment.question?.questionId, isCorrect, explanation.kanji, explanation.kana, explanation.romaji, explanation.mean, explanation.audio, answered)
            }
        }
    1 -> {
        val fragment = owner
        // Reports correctness without recording an answer or touching hint state; nothing is
        // reported when there is no explanation.
        val translationAudio = fragment.viewModel4.selectedAnswers.value ?: emptyList()
        val explanation = fragment.question?.getExplain(translationAudio)
        if (explanation != null) {
            val host = fragment.questionListener
            host?.onAnswerChecked(
                fragment.question?.questionId,
                fragment.question?.checkAnswer(translationAudio)?.isCorrect == true,
                explanation.kanji,
                explanation.kana,
                explanation.romaji,
                            explanation.mean,
                            explanation.audio
                        )
            }
        }
        else -> {
            val fragment = owner
            // previousIndex gets the slot count after advanceHint, so the index follows the
            // updated slots.
            fragment.viewModel4.advanceHint()
            val answerList = fragment.viewModel4.answerSlots.value ?: emptyList()
            val targetIndex = BaseQuestionFragment.previousIndex(answerList.size)
            fragment.showHint(targetIndex)
        }}
    }
}
