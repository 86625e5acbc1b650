/*
 * Runs one of several session-screen actions against the activity, picked by index and called as a
 * no-argument function. Indices 0 to 2 read the mode extra from the launching intent and report
 * whether it names a given study mode. Index 4 asks for notification permission or opens
 * notification settings. Any other index completes an in-progress writing session. Results are a
 * Boolean or Unit, returned as Any.
 */
package app.collector

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.sale2.MathUtils
import syrevel.StudyMode

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity

class SessionActionHandler(
    private val activity: BelmeRiaSessionActivity,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val unit = Unit
        return when (index) {
            0 -> {
                val raw = activity.intent.getStringExtra("extra_vocab_notebook_mode")
                StudyMode.findModeByNameOrAlias(raw) == StudyMode.SPEAKING
            }
            1 -> {
                val raw = activity.intent.getStringExtra("extra_vocab_notebook_mode")
                StudyMode.findModeByNameOrAlias(raw) == StudyMode.FLASHCARD
            }
            2 -> {
                val raw = activity.intent.getStringExtra("extra_vocab_notebook_mode")
                StudyMode.findModeByNameOrAlias(raw) == StudyMode.WRITING
            }
            // kind 3 moved to app.collector.SessionSaveRetryAction (nothing creates it).
            4 -> {
                // From API 33 notifications need a runtime grant, so the registered launcher is
                // used. Older versions have no such prompt, so the user is sent to the app's
                // notification settings instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                } else {
                    // A failure to open the settings screen is logged and swallowed, so the action
                    // still returns Unit.
                    try {
                        activity.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        )
                    } catch (th: Throwable) {
                        MathUtils.logException(th)
                    }
                }
                unit
            }
            // kind 5 moved to app.collector.FlashcardPauseAction (nothing creates it).
            // kind 6 moved to app.collector.SessionAnalyticsParamsSupplier (nothing creates it).
            else -> {
                val viewModel = activity.writingViewModel()
                // Only a ready, unclosed session is completed. Clearing isReady first makes a
                // second call a no-op, and isRestarted is already set when completeSession runs.
                if (viewModel.isReady && !viewModel.isClosed) {
                    viewModel.isReady = false
                    viewModel.isRestarted = true
                    viewModel.completeSession()
                }
                unit
            }
        }
    }
}
