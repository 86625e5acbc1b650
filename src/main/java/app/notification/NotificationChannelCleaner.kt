package app.notification

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Removes the notification channels of the retired Halloween event (EventCleanupJob's cleanup).
 * The tree no longer creates them; the id follows the event channels' naming in SystemHelper
 * (the Black Friday event's "event_black_friday"). Removing a channel that does not exist does
 * nothing.
 */
object NotificationChannelCleaner {

    private val retiredChannelIds = listOf("event_halloween")

    @RequiresApi(Build.VERSION_CODES.O)
    fun removeChannels(manager: NotificationManager) {
        for (id in retiredChannelIds) {
            manager.deleteNotificationChannel(id)
        }
    }
}
