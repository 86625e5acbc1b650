/*
 * Handles the continue click on the result screen and the return from a launched activity. A click
 * with no progress values first logs the completion event. It then tries to start pending
 * celebrations when the debouncer has a target, and otherwise, or when nothing starts, ends in
 * handleBackPress. An activity result also ends in handleBackPress, but only while the view
 * binding still exists.
 */
package app.ultimate.dialogue

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callbacks3.ActionCallback
import com.bumptech.glide.UiHelpers

class ContinueButtonHandler(private val owner: DravoVexResultFragment) : ActivityResultCallback<ActivityResult>, ActionCallback {
    override fun execute() {
        val binding = owner.debouncer
        // When progress values are present, the click skips tracking and celebrations and goes
        // straight to handleBackPress.
        if (owner.progressValues == null) {
                val repo = owner.userRepository
                repo.tracker.trackEventWithParams(
                    "ult_complete_continue_click",
                    mapOf(
                        "course_id" to owner.dravoVexViewModel.courseId,
                        "total_exp" to owner.dravoVexViewModel.totalScore()
                    )
                )
                val transition = if (binding.target != null) ContinueOutcome.CELEBRATIONS else ContinueOutcome.PAYWALL_OR_CONTINUE

                if (transition == ContinueOutcome.CELEBRATIONS) {
                    // Back handling is turned off before UiHelpers.launchPendingCelebrations; when it returns false the click
                    // falls through to handleBackPress below.
                    owner.backPressCallback.isEnabled = false
                    val started = UiHelpers.launchPendingCelebrations(owner, binding, owner.activityLauncher)
                    if (started) return
                }
        }

        owner.handleBackPress()
    }

    override fun onActivityResult(result: ActivityResult) {
        if (owner.binding == null) return
        owner.handleBackPress()
    }
}
