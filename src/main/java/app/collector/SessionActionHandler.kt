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
    /**
     * Indices 0 to 2 return a Boolean for whether the intent's mode resolves to that StudyMode.
     * Index 6 returns analytics parameters, and the rest return Unit.
     */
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
            3 -> {
                val viewModel = activity.mainViewModel()
                val pending = viewModel.saveRetryState
                if (pending != null) {
                    // Cleared before retrying so a second call cannot resubmit the same save. When
                    // the view model is closed, the pending save is dropped without a retry.
                    viewModel.saveRetryState = null
                    if (!viewModel.isClosed) {
                        viewModel.retried = true
                        viewModel.saveAnswerRetry(pending)
                    }
                }
                unit
            }
            4 -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions open
                // the app's notification settings screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                } else {
                    // Any failure to start the settings screen is logged and swallowed rather than
                    // propagated.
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
            5 -> {
                val viewModel = activity.flashcardViewModel()
                // Pauses only a running, unfinished session. Clearing started makes repeated calls
                // no-ops.
                if (viewModel.started && !viewModel.finished) {
                    viewModel.started = false
                    viewModel.paused = true
                    viewModel.stopSound()
                }
                unit
            }
            6 -> {
                val sessionId = activity.intent
                    .getStringExtra("extra_vocab_notebook_session_id")
                // session_id is null when the extra is absent, and word_id is null when there is
                // no current word.
                mapOf(
                    "session_id" to sessionId,
                    "word_id" to activity.mainViewModel().state.value.currentWord?.vocabularyId,
                    "retry_round" to activity.mainViewModel().state.value.progress.isRetryRound,
                )
            }
            else -> {
                val viewModel = activity.writingViewModel()
                // Clearing isReady first ensures completeSession runs at most once.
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
