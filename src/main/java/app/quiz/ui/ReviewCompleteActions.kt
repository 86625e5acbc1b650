/*
 * Serves as both a click action and an activity-result callback for ReviewSummaryFragment. execute
 * dispatches on action: 1 quits and 2 continues, and both store a PendingCompleteAction, disable
 * the fragment's back callback and try UiHelpers.launchPendingCelebrations. If that returns false,
 * they finish the activity directly. Any other value logs a summary click and adds a
 * REVIEW_SUMMARY path symbol. When a launched activity returns, onActivityResult runs the stored
 * pending action once, or falls back to a back press.
 */
package app.quiz.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callbacks3.ActionCallback
import com.bumptech.glide.UiHelpers
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import app.alphabet.lesson.ExerciseType

/**
 * Button actions of [ReviewSummaryFragment], selected by [action], and the
 * activity-result callback that runs the fragment's pending action.
 */
class ReviewCompleteActions(val fragment: ReviewSummaryFragment, val action: Int) :
    ActivityResultCallback<ActivityResult>, ActionCallback {

    override fun execute() {
        when (action) {
            1 -> {
                val fragment = fragment
                val navigator = fragment.navigator
                if (navigator != null) {
                    (navigator as AlphabetLessonActivity).logCompleteQuitClick()
                }
                // Stored before UiHelpers.launchPendingCelebrations so that onActivityResult can run it. When UiHelpers.launchPendingCelebrations returns
                // false, it is dropped and the activity finishes here instead.
                fragment.pendingAction = PendingCompleteAction(fragment, 0)
                // Disabled so this callback no longer intercepts back presses, including the one
                // onActivityResult may dispatch.
                fragment.backPressedCallback.isEnabled = false
                if (!UiHelpers.launchPendingCelebrations(fragment, fragment.backPressHandler, fragment.activityResultLauncher)) {
                    fragment.pendingAction = null
                    val currentNavigator = fragment.navigator
                    if (currentNavigator != null) {
                        (currentNavigator as AlphabetLessonActivity).finish()
                    }
                }
            }
            2 -> {
                val fragment = fragment
                val navigator = fragment.navigator
                if (navigator != null) {
                    (navigator as AlphabetLessonActivity).logCompleteContinueClick()
                }
                // Same flow as quit, but stores the pending action with index 1.
                fragment.pendingAction = PendingCompleteAction(fragment, 1)
                fragment.backPressedCallback.isEnabled = false
                if (!UiHelpers.launchPendingCelebrations(fragment, fragment.backPressHandler, fragment.activityResultLauncher)) {
                    fragment.pendingAction = null
                    val currentNavigator = fragment.navigator
                    if (currentNavigator != null) {
                        val activity = currentNavigator as AlphabetLessonActivity
                        // Only the continue path sets shouldReturnResult before finishing; quit
                        // finishes without it.
                        activity.shouldReturnResult = true
                        activity.finish()
                    }
                }
            }
            else -> {
                val fragment = fragment
                val navigator = fragment.navigator
                if (navigator != null) {
                    val activity = navigator as AlphabetLessonActivity
                    val logger = activity.analyticsTracker
                    val lessonViewModel = activity.viewModel
                    // Logs the lesson id, the script key and the unique names from the activity's
                    // view model.
                    logger.logEvent(
                        "alphabet_lesson_review_complete_summary_click",
                        mapOf(
                            "lesson_id" to lessonViewModel.lessonId,
                            "character_type" to lessonViewModel.script.key,
                            "character_text" to lessonViewModel.getUniqueNames()
                        )
                    )
                }
                // The navigator is read again; when it is null, no REVIEW_SUMMARY symbol is added.
                val currentNavigator = fragment.navigator
                if (currentNavigator != null) {
                    (currentNavigator as AlphabetLessonActivity).viewModel.addPathSymbol(ExerciseType.REVIEW_SUMMARY)
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = fragment
        // When the fragment is no longer added, the result is ignored and pendingAction is left as
        // it is.
        if (!fragment.isAdded) return
        val pending = fragment.pendingAction
        // Cleared before invoking, so a stored action runs at most once even if invoke leads back
        // here.
        fragment.pendingAction = null
        if (pending != null) {
            pending.invoke()
            return
        }
        // With no pending action, the back press goes to the activity's dispatcher; the fragment's
        // own callback was disabled when the action was stored.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
