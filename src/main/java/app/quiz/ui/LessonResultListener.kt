/*
 * Handles activity results, fragment results and the complete-screen actions for
 * AlphabetChallengeInviteFragment; in execute, type picks the branch. Each exit follows the same
 * pattern. It stores the finishing step in the fragment's pendingAction and calls
 * requestChallenge. If that returns false, it clears the step and runs it at once. Otherwise
 * onActivityResult runs the stored step when the launched activity returns. If the lesson view
 * model has a challenge invite, execute shows the challenge bottom sheet and sets no pending step.
 */
package app.quiz.ui



import alphabet.challenge.ExitReason
import alphabet.challenge.PlatinumAlphabetChallengeArgs
import alphabet.challenge.PlatinumAlphabetChallengeBottomSheet
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import app.callbacks3.ActionCallback
import app.ui4.AppHelpers.Companion.finishWithResult
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

class LessonResultListener(
    val type: Int,
    val fragment: AlphabetChallengeInviteFragment,
) : ActivityResultCallback<ActivityResult>, androidx.fragment.app.FragmentResultListener, ActionCallback {

    override fun onFragmentResult(key: String, bundle: Bundle) {
        // The "exit" string must match an ExitReason name exactly; if it is missing or unknown,
        // the result is ignored.
        val exitReason = bundle.getString("exit")
            ?.let { name -> ExitReason.entries.firstOrNull { entry -> entry.name == name } }
            ?: return
        fragment.pendingAction = {
            fragment.navigator?.finishWithResult(exitReason)
        }
        if (!fragment.requestChallenge()) {
            fragment.pendingAction = null
            fragment.navigator?.finishWithResult(exitReason)
        }
    }

    override fun execute() {
        when (type) {
            // Type 2 is the quit path: it logs the quit tap and then finishes the activity, now or
            // after the challenge.
            2 -> {
                (fragment.navigator as? AlphabetLessonActivity)?.logCompleteQuitClick()
                fragment.pendingAction = { (fragment.navigator as? AlphabetLessonActivity)?.finish() }
                if (!fragment.requestChallenge()) {
                    fragment.pendingAction = null
                    (fragment.navigator as? AlphabetLessonActivity)?.finish()
                }
            }
            else -> {
                val invite = fragment.lessonViewModel().challengeInvite.value
                if (invite != null) {
                    val fm = fragment.childFragmentManager
                    val challenge = invite.flow
                    val items = invite.learnedKana
                    // The sheet is not shown once the manager's state is saved, since that would
                    // throw. The tag check stops a second copy from being added on repeated taps.
                    if (!fm.isStateSaved &&
                        fm.findFragmentByTag("PlatinumAlphabetChallengeBottomSheet") == null
                    ) {
                        val sheet = PlatinumAlphabetChallengeBottomSheet()
                        sheet.arguments = bundleOf(
                            "ptc_alpha_challenge_args" to PlatinumAlphabetChallengeArgs(challenge, ArrayList(items), null),
                        )
                        sheet.show(fm, "PlatinumAlphabetChallengeBottomSheet")
                    }
                } else {
                    (fragment.navigator as? AlphabetLessonActivity)?.logCompleteContinueClick()
                    fragment.pendingAction = {
                        (fragment.navigator as? AlphabetLessonActivity)?.let { activity ->
                            activity.shouldReturnResult = true
                            activity.finish()
                        }
                    }
                    if (!fragment.requestChallenge()) {
                        fragment.pendingAction = null
                        (fragment.navigator as? AlphabetLessonActivity)?.let { activity ->
                            activity.shouldReturnResult = true
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(it: ActivityResult) {
        // A result that arrives after the fragment was detached is dropped, because
        // requireActivity would throw.
        if (!fragment.isAdded) return
        val pending = fragment.pendingAction
        // The step is cleared before it runs, so one result never runs it twice.
        fragment.pendingAction = null
        if (pending != null) {
            pending.invoke()
            return
        }
        // With no stored step, the result falls back to the activity's normal back handling.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
