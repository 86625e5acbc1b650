/*
 * Builds an explicit Intent, addressed by class name to a notification receiver, that carries the
 * push type name and a test timing flag as extras.
 */
package app.platinum.expiry

import android.content.Context
import android.content.Intent
import app.quasalia.ExpiryPushType

class QuasaLiaIntentFactory(val context: Context) {
    fun createIntent(
        type: ExpiryPushType,
        dayOffset: Int,
        bypassTimingForTest: Boolean
    ): Intent {
        // The day offset is appended to the action, so offset 3 gives the prefix followed by ".3"
        // and intents for different offsets differ in action.
        return Intent().setClassName(
            context,
            "com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.expiry.QuasaLiaNotificationReceiver"
        ).setAction("$ACTION_PREFIX.$dayOffset")
            .putExtra(EXTRA_TYPE, type.name)
            .putExtra(EXTRA_BYPASS_TIMING, bypassTimingForTest)
    }

    companion object {
        private const val ACTION_PREFIX = "com.belmevex.heyjapan.PTC_EXPIRY_PUSH"
        private const val EXTRA_TYPE = "ptc_expiry_push_type"
        private const val EXTRA_BYPASS_TIMING = "ptc_expiry_push_bypass_timing"
    }
}
