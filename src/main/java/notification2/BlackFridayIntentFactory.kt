/*
 * Builds an explicit Intent that targets a receiver class by name and carries the push type key
 * and a timing-bypass flag.
 */
package notification2

import android.content.Context
import android.content.Intent
import app.blackfriday.PushType

class BlackFridayIntentFactory(
    val context: Context
) {
    fun createBlackFridayIntent(pushType: PushType, requestCode: Int, bypassTiming: Boolean) : Intent{
        // The action embeds requestCode, so intents with different codes are distinct under
        // Intent.filterEquals, which ignores extras.
        return Intent()
            .setClassName(context,
                "com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.BlackFridayNotificationReceiver")
            .setAction("com.belmevex.heyjapan.BF_PUSH.${requestCode}")
            .putExtra("bf_push_type", pushType.key)
            .putExtra("bf_push_bypass_timing", bypassTiming)

    }
}
