/*
 * On Android 8.0 and later, registers three notification channels whose base objects and
 * descriptions come from SystemHelper. Each one gets lights, vibration, badges and
 * SystemHelper.enableBypassDnd here, and all three go to the NotificationManager in one call. On
 * older versions it does nothing.
 */
package app.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import audio.LogUtil

class NotificationChannelHelper(context: Context) {
    
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    
    /**
     * Create all notification channels for the app
     */
    fun createChannels() {
        // Notification channels exist only from API 26, and the NotificationChannel calls below
        // are not available under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.log(6, "LocalNotification: creating notification channels with HIGH importance", null)
            
            val channels = listOf(
                SystemHelper.urgentChannel().apply {
                    SystemHelper.setUrgentDescription(this)
                    enableLights(true)
                    enableVibration(true)
                    SystemHelper.enableBypassDnd(this)
                    setShowBadge(true)
                },
                
                SystemHelper.normalChannel().apply {
                    SystemHelper.setNormalDescription(this)
                    enableLights(true)
                    enableVibration(true)
                    SystemHelper.enableBypassDnd(this)
                    setShowBadge(true)
                },
                
                SystemHelper.lowPriorityChannel().apply {
                    SystemHelper.setLowPriorityDescription(this)
                    enableLights(true)
                    enableVibration(true)
                    SystemHelper.enableBypassDnd(this)
                    setShowBadge(true)
                }
            )
            
            // Calling this again for an existing channel id does not undo settings the user has
            // changed for that channel, so createChannels can run more than once.
            notificationManager.createNotificationChannels(channels)
            LogUtil.log(6, "LocalNotification: created ${channels.size} notification channels", null)
        }
    }
}
