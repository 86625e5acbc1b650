package app.iap.reminder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.belmevex.heyjapan.clean_architecture.feature.iap.data.reminder.PendingOrderReminderReceiver

/**
 * PendingIntent factory for pending-order IAP reminders.
 */
class PendingOrderIntentFactory(private val context: Context) {

    /**
     * Creates a PendingIntent for the pending-order notification receiver.
     * @param id Order/reminder id (used with offset to make requestCode)
     * @return PendingIntent.getBroadcast for PendingOrderReminderReceiver.
     */
    fun createReminderIntent(id: Int): PendingIntent {
        // The same id always gives the same requestCode (id 5 gives 90105), so FLAG_UPDATE_CURRENT
        // updates that reminder's PendingIntent.
        val requestCode = id + 90100
        val intent = Intent(context, PendingOrderReminderReceiver::class.java).apply {
            // The extra holds the offset requestCode, not the raw id.
            putExtra("pending_order_notification_id", requestCode)
        }
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
