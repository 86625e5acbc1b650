/*
 * A zero-argument callback for LessonSpeakFragment2 in which kind picks either a getter for one of
 * the fragment's dependencies (host, question, lessonViewModel, settings) or an action. The
 * actions reapply the record state, retry the speaking attempt, or skip it. Action branches return
 * Unit so that every branch fits the Any? result. Kind 1 and the default branch run the same code.
 */
package app.lesson.question2

import androidx.core.view.isVisible

import app.model2.RecordState
import app.ui.hide

class SpeakingFragmentAction(val owner: LessonSpeakFragment2, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
            0 -> owner.host
            1 -> {
                // A record state that is not yet set is treated as IDLE.
                val b = owner.lessonViewModel.recordState.value ?: RecordState.IDLE
                owner.applyState(b)
                Unit
            }
            2 -> {
                val fragment = owner
                // A retry is logged only while a result layout is visible and the answer is not
                // revealed; a null score logs nothing.
                val canRetry = fragment.binding.layoutResult.isVisible || fragment.binding.layoutRecordResult.isVisible

                if (canRetry && fragment.lessonViewModel.showAnswerLiveData.value != true) {
                    fragment.score?.let { score ->
                        fragment.analytics.surface.logEvent(
                            "speaking_retry_click",
                            mapOf("score" to score) + fragment.platinumTouchpointAnalytics.buildAttemptParams(
                                fragment.attemptCount + 1,
                                fragment.question?.questionId
                            )
                        )
                    }
                }

                // The review badge, audio, result controller and result view are all cleared
                // before the view model is reset.
                fragment.binding.badgeReview.hide()
                fragment.stopAudio()
                fragment.resultController.reset()
                fragment.hideResult()
                val explain = fragment.question?.speakingExplain
                // Kanji is preferred, and kana is used when kanji is null or empty; for kanji ""
                // and kana "abc" the text is "abc", and when both are missing it is an empty
                // string.
                val k = explain?.kanji.orEmpty().ifEmpty { explain?.kana.orEmpty() }

                // The speaking state is reset before the listener receives the retry text.
                fragment.lessonViewModel.resetSpeaking()
                fragment.questionListener?.onRetry(k)
                Unit
            }
            3 -> {
                // Skipping cancels the speaking state, tells the host, then stops the speech
                // controller.
                owner.lessonViewModel.cancelSpeaking()
                owner.host?.onSkipSpeaking()
                owner.speechController.stop()
                Unit
            }
            4 -> owner.question
            5 -> owner.lessonViewModel
            6 -> owner.settings
            7 -> owner.host
            8 -> owner.question
            9 -> owner.lessonViewModel
            10 -> owner.settings
            else -> {
                val b = owner.lessonViewModel.recordState.value ?: RecordState.IDLE
                owner.applyState(b)
                Unit
            }
        }
}
