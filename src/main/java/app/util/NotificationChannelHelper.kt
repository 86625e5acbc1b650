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
        // Notification channels exist only from Android O (API 26). On older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.log(6, "LocalNotification: creating notification channels with HIGH importance", null)
            
            val channels = listOf(
                SystemHelper.urgentChannel().apply {
                    setImportantDescription()
                    enableLightsAndVibration()
                    enableBypassDnd()
                    enableShowBadge()
                },
                
                SystemHelper.normalChannel().apply {
                    setReminderDescription()
                    enableLightsAndVibration()
                    enableBypassDnd()
                    enableShowBadge()
                },
                
                SystemHelper.tipsChannel().apply {
                    setTipsDescription()
                    enableLightsAndVibration()
                    enableBypassDnd()
                    enableShowBadge()
                }
            )
            
            // Registering an existing channel ID again only updates its name and description. Its
            // importance and other settings keep their first values, so this can run on every
            // start.
            notificationManager.createNotificationChannels(channels)
            LogUtil.log(6, "LocalNotification: created ${channels.size} notification channels", null)
        }
    }
}
