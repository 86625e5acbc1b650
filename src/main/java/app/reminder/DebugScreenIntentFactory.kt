package app.reminder

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.fetch.Status
import com.belmevex.heyjapan.activity.charts.UserChartsActivity
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity

/**
 * Starts the screens the test-data sheet's four top buttons open: the vocab notebook (its status
 * destination), the charts screen, the test mode control screen and the remote config overrides.
 */
object DebugScreenIntentFactory {

    fun createVocabScreenLauncher(context: Context) {
        val intent = Intent(context, BelmeRiaHostActivity::class.java)
        intent.putExtra("extra_vocab_notebook_destination", Status(null))
        start(context, intent)
    }

    fun createGraphScreenLauncher(context: Context) {
        start(context, Intent(context, UserChartsActivity::class.java))
    }

    fun createControlLauncher(context: Context) {
        start(context, Intent(context, TestModeActivity::class.java))
    }

    fun createSettingsLauncher(context: Context) {
        start(context, Intent(context, FakeConfigActivity::class.java))
    }

    /** A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
