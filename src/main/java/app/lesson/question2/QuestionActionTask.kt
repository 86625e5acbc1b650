package app.lesson.question2

import app.lesson.SubmitOutcome
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.toast.ToastType
import app.ui.binding.LessonQuestionHostBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R

/**
 * index picks the action: 0 submits the answer, 1 shows the hint, and any other value advances to
 * the next slot.
 */
class QuestionActionTask(
    val owner: SpeakingQuestionFragment,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                val fragment = owner
                val tempAnswer = fragment.speakingOrderingViewModel.tokensLiveData.value ?: emptyList()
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

                // The wrong-answer hint flow applies only in review-mistake mode. Otherwise the
                // result sheet follows directly.
                if (reviewMistakeMode && !isCorrect) {

                    val action = fragment.speakingOrderingViewModel.onWrongAnswer()

                    // Any other SubmitOutcome falls through to the result sheet below.
                    if (action == SubmitOutcome.SUBMIT_WRONG) {

                        fragment.host?.notifyLessonPaused()

                        AppUtils.showStyledToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.incorrect_problem_solved),
                            ToastType.ERROR
                        )

                        (fragment.binding as LessonQuestionHostBinding)
                            .b
                            .resetState()

                        // With no adapter, the answer result is skipped and the flow advances
                        // exactly as index 2 does.
                        val adapter = fragment.adapter ?: run {

                            fragment.speakingOrderingViewModel.advanceSlot()

                            val visibleList =
                                fragment.speakingOrderingViewModel.visibleLiveData.value ?: emptyList()

                            fragment.showQuestionAt(
                                BaseQuestionFragment.previousIndex(visibleList.size)
                            )

                            // The return keeps the result sheet from showing after the advance.
                            return
                        }

                        val visibleList =
                            fragment.speakingOrderingViewModel.visibleLiveData.value ?: emptyList()

                        // onNext chains the advance action (index 2) to run after the answer
                        // result.
                        adapter.showAnswerResult(
                            correctCount = visibleList.size,
                            allTokens = fragment.speakingOrderingViewModel.allTokens,
                            onNext = QuestionActionTask(fragment, 2)
                        )

                        return
                    }
                }

                // Without an explanation no sheet is shown, and the built answered record goes
                // unused.
                if (explain != null) {
                    fragment.host?.showResultSheet(
                        questionId = fragment.question?.questionId,
                        correct = isCorrect,
                        kanji = explain.kanji,
                        kana = explain.kana,
                        romaji = explain.romaji,
                        explain = explain.mean,
                        audio = explain.audio,
                        questionAnswered = answered
                    )
                }
            }
            1 -> {
                val fragment = owner
                val tempAnswer = fragment.speakingOrderingViewModel.tokensLiveData.value ?: emptyList()
                // The hint reuses checkAnswer only for display and records no answer.
                val explain = fragment.question?.getExplain(tempAnswer)
                if (explain != null) {
                    fragment.host?.showHintDialog(
                        questionId = fragment.question?.questionId,
                        correct = fragment.question?.checkAnswer(tempAnswer)?.isCorrect == true,
                        kanji = explain.kanji,
                        kana = explain.kana,
                        romaji = explain.romaji,
                        explain = explain.mean,
                        audio = explain.audio
                    )
                }
            }
            else -> {
                val fragment = owner
                // The index is taken from the visible list size read after advancing.
                fragment.speakingOrderingViewModel.advanceSlot()
                val visibleList = fragment.speakingOrderingViewModel.visibleLiveData.value ?: emptyList()
                fragment.showQuestionAt(BaseQuestionFragment.previousIndex(visibleList.size))
            }
        }
    }
}
