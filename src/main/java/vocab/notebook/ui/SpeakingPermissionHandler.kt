/*
 * Runs one of three speaking-screen actions, fixed by the index given at construction, all through
 * the session view model's speaking presenter. Indices 0 and 1 read the microphone permission and
 * toggle recording with it, but only while the feedback phase is incorrect or unclear
 * respectively. Any other index skips the current word once the feedback phase allows it.
 */
package vocab.notebook.ui

import belmeria.FeedbackKind
import belmeria.BelmeRiaViewModel4
import syrevel.AnswerResult
import app.speech.SpeakingTask
import app.util2.ColorCompat
import app.callbacks3.ActionCallback
import android.Manifest
import android.content.pm.PackageManager

class SpeakingPermissionHandler(val fragment: BelmeRiaSpeakFragment, val index: Int) : ActionCallback {
    override fun execute() {
        when (index) {
            0 -> {
                val sessionViewModel = fragment.sessionViewModel
                // The permission is checked on every call rather than cached, so a grant or
                // revocation since the last tap is honoured.
                val granted = ColorCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                val presenter = sessionViewModel.sessionHost
                val state = presenter.currentSpeakingState()
                if (state?.phase == FeedbackKind.INCORRECT) {
                    presenter.toggleRecording(granted)
                }
            }
            1 -> {
                val sessionViewModel = fragment.sessionViewModel
                val granted = ColorCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                val presenter = sessionViewModel.sessionHost
                val state = presenter.currentSpeakingState()
                if (state?.phase == FeedbackKind.UNCLEAR) {
                    presenter.toggleRecording(granted)
                }
            }
            else -> {
                val presenter = fragment.sessionViewModel.sessionHost
                // Without a speaking state there is nothing to skip.
                val state = presenter.currentSpeakingState() ?: return
                val feedback = state.phase
                val trigger: String
                if (feedback == FeedbackKind.INCORRECT) {
                    trigger = "after_incorrect"
                } else {
                    // Skipping after unclear answers is only offered from the third attempt on.
                    if (feedback != FeedbackKind.UNCLEAR || state.attempts.unclearStreak < 3) {
                        return
                    }
                    trigger = "after_unclear"
                }
                val word = presenter.host.currentWord()
                // Only with a current word does anything happen: the skip is logged with its
                // trigger, the task is run, feedback is dismissed, and the word is submitted as
                // SKIPPED with 0L.
                if (word != null) {
                    presenter.analytics.logEvent("vnb_speaking_skip", mapOf("trigger" to trigger))
                    presenter.runAction(SpeakingTask(presenter, 9))
                    presenter.host.dismissFeedback()
                    (presenter.host.viewModel as BelmeRiaViewModel4).submitAnswer(word, AnswerResult.SKIPPED, 0L)
                }
            }
        }
    }
}
