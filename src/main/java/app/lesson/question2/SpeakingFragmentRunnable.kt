/*
 * An ActionCallback for LessonSpeakFragment2 whose kind picks one action: setting the playback
 * speed, toggling the hint, finishing an attempt, or continuing. Kind 0 resets the speed to 1.0,
 * while kinds 1 and 2 reapply the speech controller's current speed.
 */
package app.lesson.question2

import app.callbacks3.ActionCallback
import app.model2.RecordState

class SpeakingFragmentRunnable(val owner: LessonSpeakFragment2, val kind: Int) : ActionCallback {

    override fun execute() {
        when (kind) {
            0 -> owner.updateSpeed(1.0f)
            1 -> owner.updateSpeed(owner.speechController.currentSpeed())
            2 -> owner.updateSpeed(owner.speechController.currentSpeed())
            3 -> {
                // The hint toggles only while recording is IDLE, and the click is logged before
                // the flip.
                if (owner.lessonViewModel.recordState.value == RecordState.IDLE) {
                    owner.analytics.surface.logEvent("speaking_hint_click", emptyMap())
                    val hintVisible = owner.speakViewModel.hintVisibleLiveData
                    hintVisible.value = !hintVisible.value!!
                }
            }
            // Kinds 4 and 5 differ only in the first flag passed to finishAttempt.
            4 -> owner.finishAttempt(true, false)
            5 -> owner.finishAttempt(false, false)
            else -> owner.questionListener?.onContinue()
        }
    }
}
