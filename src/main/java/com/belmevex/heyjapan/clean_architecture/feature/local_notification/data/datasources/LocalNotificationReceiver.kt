/*
 * Receives alarm broadcasts and posts a notification built from the intent extras. For daily or
 * weekly reminders it then sets the next exact alarm, so the chain keeps going. onReceive reads
 * and checks the extras, maps the priority, hands display to show_notification, and then works out
 * the next trigger time. Each new alarm targets this same receiver with a copy of the incoming
 * extras, so every later firing repeats these steps with the same data.
 */
package com.belmevex.heyjapan.clean_architecture.feature.local_notification.data.datasources

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belmevex.heyjapan.utils.notification.NotificationDismissReceiver
import java.util.Calendar
import audio.LogUtil

/**
 * Broadcast Receiver để xử lý local notification và tự động reschedule cho ngày tiếp theo (cho daily)
 */
class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LogUtil.debug("LocalNotification: onReceive triggered at ${System.currentTimeMillis()}")
        LogUtil.debug("LocalNotification: onReceive intent action=${intent.action}")
        
        // Lấy thông tin từ intent
        val id = intent.getIntExtra("notification_id", -1)
        val title = intent.getStringExtra("notification_title")
        val message = intent.getStringExtra("notification_message")
        val channelId = intent.getStringExtra("notification_channel_id")
        val iconResId = intent.getIntExtra("notification_icon", 0)
        val priorityOrdinal = intent.getIntExtra("notification_priority", 1)
        
        LogUtil.debug("LocalNotification: onReceive parsed data - id=$id title='$title' message='$message' channel='$channelId'")

        // Without a title, message or channel, nothing is shown and nothing is rescheduled, so a
        // daily or weekly chain ends here.
        if (title == null || message == null || channelId == null) {
            LogUtil.error("LocalNotification: Missing required extras! title=$title message=$message channel=$channelId")
            return
        }

        // Hiển thị notification
        LogUtil.debug("LocalNotification: showNotification called id=$id title='$title' channel='$channelId'")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Map priority ordinal back to framework priority constant
        val priority = when (priorityOrdinal) {
            0 -> NotificationCompat.PRIORITY_LOW
            2 -> NotificationCompat.PRIORITY_HIGH
            else -> NotificationCompat.PRIORITY_DEFAULT
        }
        
        LogUtil.debug("LocalNotification: mapped priority ordinal=$priorityOrdinal to priority=$priority")

        // Display runs before rescheduling, and show_notification catches its own exceptions, so
        // the next alarm is still set even when notify fails.
        show_notification(context, notificationManager, priority, channelId, id, iconResId, title, message)

        // Kiểm tra xem có phải daily notification không
        val isDaily = intent.getBooleanExtra("is_daily", false)
        val isWeekly = intent.getBooleanExtra("is_weekly", false)
        
        // Daily is checked first, so an intent with both flags set is handled as daily.
        if (isDaily) {
            // Lấy thông tin giờ và phút từ intent để reschedule
            val hour = intent.getIntExtra("reschedule_hour", -1)
            val minute = intent.getIntExtra("reschedule_minute", -1)
            
            // If either time extra is missing, the notification is still shown but no further
            // alarm is set.
            if (hour != -1 && minute != -1) {
                // Reschedule cho ngày tiếp theo
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    
                    // Thêm 1 ngày để schedule cho ngày mai
                    add(Calendar.DAY_OF_YEAR, 1)
                }
                
                LogUtil.debug("LocalNotification: rescheduling daily alarm for ${calendar.time}")
                
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val rescheduleIntent = Intent(context, LocalNotificationReceiver::class.java)
                // Copying every extra, including is_daily and the reschedule time, lets the next
                // firing reschedule itself again.
                rescheduleIntent.putExtras(intent)
                
                // The notification ID serves as the request code, with FLAG_UPDATE_CURRENT, so
                // there is one pending alarm per ID, and a new schedule for the same ID replaces
                // the earlier one.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    rescheduleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                
                // From Android 12 on, exact alarms need the exact-alarm permission. Without it the
                // daily chain stops and only an error is logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            pendingIntent
                        )
                    } else {
                        LogUtil.error("LocalNotification: Cannot reschedule - no exact alarm permission")
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        pendingIntent
                    )
                }
            }
        } else if (isWeekly) {
            // Reschedule cho tuần tới
            val hour = intent.getIntExtra("reschedule_hour", -1)
            val minute = intent.getIntExtra("reschedule_minute", -1)
            val dayOfWeek = intent.getIntExtra("day_of_week", -1)
            
            // All three values must be present, otherwise no weekly alarm is set.
            if (hour != -1 && minute != -1 && dayOfWeek != -1) {
                // Reschedule cho tuần tới
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    
                    // Tìm ngày có day of week đúng
                    while (get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
                        add(Calendar.DAY_OF_YEAR, 1)
                    }
                    
                    // Nếu thời gian đã qua, thêm 7 ngày để schedule cho tuần tới
                    if (timeInMillis <= System.currentTimeMillis()) {
                        add(Calendar.DAY_OF_YEAR, 7)
                    }
                }
                
                LogUtil.debug("LocalNotification: rescheduling weekly alarm for ${calendar.time}")
                
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val rescheduleIntent = Intent(context, LocalNotificationReceiver::class.java)
                rescheduleIntent.putExtras(intent)
                
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    rescheduleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                
                // On Android 12 and later, a missing exact-alarm permission skips the weekly alarm
                // without logging anything.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            pendingIntent
                        )
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.timeInMillis,
                        pendingIntent
                    )
                }
            }
        }
    }

    /**
     * Builds the notification on the given channel and posts it under the given ID, so a later
     * post with the same ID replaces it. Any exception during building or posting is logged and
     * swallowed.
     */
    private fun show_notification(
        context: Context,
        notificationManager: NotificationManager,
        priority: Int,
        channelId: String,
        id: Int,
        iconResId: Int,
        title: String,
        message: String
    ) {
        try {
            // Tạo PendingIntent cho delete intent
            val deleteIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
                putExtra("notification_type", "daily_reminder")
            }
            // Request code id + 1000 (for example, 5 becomes 1005) gives each notification ID its
            // own dismiss intent.
            val deletePendingIntent = PendingIntent.getBroadcast(
                context,
                id + 1000,
                deleteIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            
            val builder = NotificationCompat.Builder(context, channelId)
                .apply {
                    setContentTitle(title)
                    setContentText(message)
                    setSmallIcon(iconResId)
                    setPriority(priority)
                    // Auto-cancel removes the notification when it is tapped, and the delete
                    // intent reports when the user dismisses it.
                    setAutoCancel(true)
                    setDeleteIntent(deletePendingIntent)
                }
                .build()
            LogUtil.debug("LocalNotification: notification built successfully, calling notify()")

            LogUtil.debug("LocalNotification: notify id=$id priority=$priority channel=$channelId")
            //show notification
            notificationManager.notify(id, builder)

            LogUtil.debug("LocalNotification: notificationManager.notify() completed for id=$id")
        } catch (e: Exception) {
            LogUtil.error("LocalNotification: error showing notification: ${e.message}")
            LogUtil.error("LocalNotification: error stacktrace: ${e.stackTraceToString()}")
        }
    }
}
