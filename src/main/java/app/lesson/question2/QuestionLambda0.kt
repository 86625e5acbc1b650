/*
 * Maps each caseIndex to a no-argument action for LessonSpeakFragment. Most cases just return one
 * of its members, while 6 and 9 redraw the speak state, 7 retries speaking and 8 cancels it.
 */
package app.lesson.question2

import android.view.View
import app.model2.SpeakState

/** Providers and actions of [LessonSpeakFragment], chosen by [caseIndex]. */
internal class QuestionLambda0(private val owner: LessonSpeakFragment, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> owner.viewModel
        1 -> owner.recorder
        2 -> owner.answerController
        3 -> owner.question
        4 -> owner.viewModel
        5 -> owner.recorder
        6 -> {
            // A null speak state is drawn as IDLE.
            owner.renderSpeakState(owner.viewModel.speakState.value ?: SpeakState.IDLE)
            Unit
        }
        7 -> {
            // Only a retry after a shown result is reported.
            if ((owner.binding.resultPanel.visibility == View.VISIBLE ||
                        owner.binding.scorePanel.visibility == View.VISIBLE) &&
                owner.viewModel.isAnswerChecked.value != true
            ) {
                val score = owner.lastScore
                if (score != null) {
                    // The question position is sent one-based, so a questionIndex of 0 is logged
                    // as 1.
                    owner.analytics.tracker.logEvent(
                        "speaking_retry_click",
                        mapOf("score" to score) +
                                owner.platinumTouchpointAnalytics.questionParams(
                                    owner.questionIndex + 1,
                                    owner.question?.questionId,
                                ),
                    )
                }
            }
            // The attempt and the result controller are reset before speaking again, whether or
            // not the retry was logged.
            owner.resetAttempt()
            owner.resultController.reset()
            // Uses speakText, falls back to questionText when speakText is empty, and uses an
            // empty string when both are missing.
            var text = owner.question?.speakText ?: ""
            if (text.isEmpty()) {
                text = owner.question?.questionText ?: ""
            }
            // The view model is told about the retry before the controller starts speaking.
            owner.viewModel.retrySpeaking()
            owner.answerController?.speak(text)
            Unit
        }
        8 -> {
            owner.viewModel.cancelSpeaking()
            owner.answerController?.stopSpeaking()
            owner.pronunciationController.dismiss()
            Unit
        }
        9 -> {
            owner.renderSpeakState(owner.viewModel.speakState.value ?: SpeakState.IDLE)
            Unit
        }
        10 -> owner.answerController
        else -> owner.question
    }
}
