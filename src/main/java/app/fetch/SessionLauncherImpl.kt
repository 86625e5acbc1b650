package app.fetch

import android.content.Context
import android.content.Intent
import app.helpers.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import syrevel.StudyMode

/**
 * Default [Fetcher]: opens the vocab-notebook practice / game session activities, or shows a
 * "coming soon" message for modes not yet available.
 */
object SessionLauncherImpl : Fetcher {

    override fun startFetch(context: Context, sessionId: String, mode: StudyMode) {
        when (ModeRouter.modeKind(mode)) {
            AdsMode.GAME -> {
                // The session id and mode.key travel as string-keyed extras, so these keys must
                // match what BelmeRiaGameActivity reads.
                val intent = Intent(context, BelmeRiaGameActivity::class.java)
                    .putExtra("extra_vocab_notebook_game_session_id", sessionId)
                    .putExtra("extra_vocab_notebook_game_mode", mode.key)
                context.startActivity(intent)
            }

            AdsMode.SESSION ->
                context.startActivity(AppUtils.createVocabSessionIntent(context, sessionId, mode))

            AdsMode.COMING_SOON -> {
                val message = context.getString(R.string.vocab_notebook_coming_soon)
                val activity = app.util5.AppUtils.findActivity(context)
                // Only BelmeRiaHostActivity shows the message through onText; any other
                // context, including one with no activity found, gets a styled toast.
                if (activity is BelmeRiaHostActivity) {
                    activity.onText(message)
                } else {
                    app.util5.AppUtils.showStyledToast(context, message, null, 18)
                }
            }
        }
    }
}
