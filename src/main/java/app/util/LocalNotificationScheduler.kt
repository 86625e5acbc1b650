/*
 * Builds the parts of a local reminder. The companion works out the next clock time for a given
 * hour and minute in the device's default time zone and logs how it got there. The instance
 * methods put a notification's title and message into a broadcast Intent for
 * LocalNotificationReceiver. createPendingIntent then wraps any Intent, such as that one, in a
 * PendingIntent under a given request code.
 */
package app.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import audio.LogUtil
import com.belmevex.heyjapan.clean_architecture.feature.local_notification.data.datasources.LocalNotificationReceiver
import notification.NotificationContent
import notification.NotificationPriority
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LocalNotificationScheduler(val context: Context) {

    companion object {
        /**
         * Calculate the next trigger time at the given local hour and minute
         */
        fun calculateDailyTriggerTime(hour: Int, minute: Int): Long {
            val now = System.currentTimeMillis()
            // Calendar.getInstance uses the default time zone, so hour and minute are local clock
            // values; only the time-of-day fields are replaced and the date stays today.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            // If time has already passed today, schedule for tomorrow
            if (calendar.timeInMillis <= now) {
                // Because the test uses <=, a time equal to now also moves on. At 14:30, hour 9
                // and minute 0 give today's 09:00, which has passed, so the result is tomorrow at
                // 09:00. Calendar.add rolls the month and year over as needed.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            val triggerTime = calendar.timeInMillis
            
            // Debug logging to verify time calculation
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentTimeStr = formatter.format(Date(now))
            val triggerTimeStr = formatter.format(Date(triggerTime))
            
            LogUtil.log(6, "LocalNotification: calculateDailyTriggerTime hour=$hour minute=$minute", null)
            LogUtil.log(6, "LocalNotification: current time: $currentTimeStr (${now})", null)
            LogUtil.log(6, "LocalNotification: trigger time: $triggerTimeStr (${triggerTime})", null)
            LogUtil.log(6, "LocalNotification: delay: ${(triggerTime - now) / 1000} seconds", null)
            
            return triggerTime
        }
    }

    /**
     * Create Intent for the notification
     */
    fun createNotificationIntent(content: NotificationContent): Intent {
        return Intent(context, LocalNotificationReceiver::class.java).apply {
            // Every Intent built here carries the same id 1001, channel and priority; only the
            // title and message come from content.
            putExtra("notification_id", 1001)
            putExtra("notification_title", content.title)
            putExtra("notification_message", content.message)
            putExtra("notification_channel_id", "urgent_reminders")
            putExtra("notification_icon", android.R.drawable.ic_dialog_info)
            putExtra("notification_priority", NotificationPriority.HIGH.value)
        }
    }
    
    /**
     * Create PendingIntent for the notification
     */
    fun createPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. Intents
        // that differ only in their extras match each other, so the request code is what keeps
        // separate reminders apart.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            flags
        )
    }
}
