/*
 * Performs one step of retiring a seasonal event, chosen by variant: cancelling its scheduled
 * alarm broadcasts, clearing its posted notifications and channels, reading or setting a done flag
 * under retired_event_cleanup_v1, or deleting the stored event state. The Android context comes
 * from eventState and the key-value store from settings in the shared dependencies. Each call to
 * run does exactly one step, and the class itself enforces no order among the steps.
 */
package app.event.cleanup

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.config8.ContextHolder
import app.config8.PushIds
import app.config8.ScheduledNotification
import app.notification.NotificationChannelCleaner

internal class EventCleanupJob(
    private val variant: Int,
    private val dependencies: EventCleanupDependencies,
) {
    suspend fun run(): Any? = when (variant) {
        0 -> cancelHalloweenAlarms(dependencies.eventState)
        1 -> clearHalloweenNotifications(dependencies.eventState)
        // A missing key or a non-Boolean value reads as false, meaning the cleanup has not been
        // recorded as done.
        2 -> dependencies.settings.repository.getValue("retired_event_cleanup_v1") as? Boolean ?: false
        // Writes true under the same key that variant 2 reads; this step and the delete step
        // return Unit rather than a value.
        3 -> {
            dependencies.settings.repository.putValue(true, "retired_event_cleanup_v1")
            Unit
        }
        else -> {
            // Any variant outside 0 to 3 lands here and deletes the stored event state key.
            dependencies.settings.repository.removeValue("event_state_halloween")
            Unit
        }
    }

    /**
     * Rebuilds, for each entry in PushIds, an intent matching the one used to schedule it: same
     * receiver class, action and request code. Only an exact match finds the existing pending
     * intent.
     */
    private fun cancelHalloweenAlarms(eventState: ContextHolder) {
        val context = eventState.context
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        for (alarm in PushIds.pushIds as List<ScheduledNotification>) {
            val intent = Intent()
                .setClassName(
                    context,
                    "com.belmevex.heyjapan.clean_architecture.feature.event_halloween.presentation.HalloweenNotificationReceiver",
                )
                .setAction(alarm.action)
            // Only looks up an already scheduled intent; nothing is created.
            val broadcast = PendingIntent.getBroadcast(
                context,
                alarm.requestCode,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            ) ?: continue
            // Skipped when the alarm service is unavailable, but the pending intent itself is
            // still cancelled on the next line, so it can no longer fire.
            alarmManager?.cancel(broadcast)
            broadcast.cancel()
        }
    }

    /**
     * Cancels posted notifications by each legacy id, then removes notification channels, which
     * exist only from API 26.
     */
    private fun clearHalloweenNotifications(eventState: ContextHolder) {
        val context = eventState.context
        val notificationManager = NotificationManagerCompat.from(context)
        for (id in PushIds.pushIdsLegacy as List<Int>) {
            notificationManager.cancel(id)
        }
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (manager != null) {
                NotificationChannelCleaner.removeChannels(manager)
            }
        }
    }
}
