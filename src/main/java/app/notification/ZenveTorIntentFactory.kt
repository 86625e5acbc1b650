/*
 * Builds the PendingIntent that broadcasts the monthly offer action to a receiver named by its
 * full class name.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class ZenveTorIntentFactory(
    val context: Context
) {

    companion object {
        private const val REQUEST_CODE_MONTHLY_OFFER = 219860
        private const val MONTHLY_OFFER_RECEIVER_CLASS_NAME =
            "com.belmevex.heyjapan.clean_architecture.feature.monthly_offer.presentation.ZenveTorNotificationReceiver"
    }

    fun createZenveTorPendingIntent(): PendingIntent {
        val intent = Intent()
        intent.setClassName(context, MONTHLY_OFFER_RECEIVER_CLASS_NAME)
        intent.action = "com.belmevex.heyjapan.MONTHLY_OFFER_NOTIFY"

        // The fixed request code with FLAG_UPDATE_CURRENT makes repeat calls reuse and update one
        // matching PendingIntent, and FLAG_IMMUTABLE keeps whoever fires it from altering the
        // intent.
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_MONTHLY_OFFER,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
