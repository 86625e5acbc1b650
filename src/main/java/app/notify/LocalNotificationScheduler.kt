/*
 * Schedules a local notification from a NotificationContent by checking notification permission,
 * creating channels, then registering exact alarms through the dispatcher. The size of the days
 * list picks the mode: an empty list gives one alarm, seven days give one alarm marked daily, and
 * one to six days give one weekly alarm per listed day. The dispatcher's first member is cast to
 * app.util.LocalNotificationScheduler and builds every intent and pending intent, so any other
 * type there makes the cast throw.
 */
package app.notify

import android.os.Build
import app.alarm.AlarmPermissionChecker
import app.animation3.LottieResponseHandler
import app.dispatch.TaskDispatcher
import app.util.NotificationChannelHelper
import audio.LogUtil
import java.util.Calendar

class LocalNotificationScheduler(
    private val alarmGateway: TaskDispatcher,
    private val permissionManager: AlarmPermissionChecker,
    private val channelManager: NotificationChannelHelper,
    private val scheduleRepository: LottieResponseHandler
) {
    fun scheduleNotification(content: NotificationContent) {
        val days = content.days
        if (!permissionManager.hasNotificationPermission()) {
            LogUtil.log(
                6,
                "LocalNotification: POST_NOTIFICATIONS permission denied when scheduling id=1001",
                null
            )
            // The throw comes before channels or alarms are touched, so a denied permission leaves
            // nothing scheduled.
            throw SecurityException("POST_NOTIFICATIONS_DENIED")
        }
        // Below Android 12 (S) exact alarms need no grant, so canExact is true there. The value is
        // only logged and never changes which branch runs.
        val canExact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            || permissionManager.alarmManager.canScheduleExactAlarms()
        LogUtil.log(
            6,
            "LocalNotification: hasExactAlarmPermission=$canExact for id=1001",
            null
        )
        channelManager.createChannels()
        LogUtil.log(
            6,
            "LocalNotification: scheduling via repository id=1001",
            null
        )
        val repo = alarmGateway.first as app.util.LocalNotificationScheduler
        val hour = content.hour
        val minute = content.minute
        LogUtil.log(
            6,
            "LocalNotification: scheduleNotification id=1001 hour=$hour minute=$minute type=${
            when {
                days.isEmpty() -> "one_time"; days.size == 7 -> "daily"; days.isNotEmpty() && days.size < 7 -> "weekly"; else -> "unknown"
            }
            }",
            null
        )
        when {
            days.isEmpty() -> {
                // One-time and daily alarms use the same trigger calculation and the same request
                // code 1001.
                val triggerMillis = app.util.LocalNotificationScheduler.calculateDailyTriggerTime(hour, minute)
                val intent = repo.createNotificationIntent(content)
                alarmGateway.scheduleExactAlarm(
                    triggerMillis,
                    repo.createPendingIntent(1001, intent)
                )
            }

            days.size == 7 -> {
                val triggerMillis = app.util.LocalNotificationScheduler.calculateDailyTriggerTime(hour, minute)
                // These extras carry the time and the is_daily flag so that whoever handles the
                // intent can book the next day. The one-time branch leaves them out.
                val intent = repo.createNotificationIntent(content).apply {
                    putExtra("reschedule_hour", hour)
                    putExtra("reschedule_minute", minute)
                    putExtra("is_daily", true)
                }
                alarmGateway.scheduleExactAlarm(
                    triggerMillis,
                    repo.createPendingIntent(1001, intent)
                )
            }

            days.isNotEmpty() && days.size < 7 -> {
                for (day in days) {
                    // dayOfWeek is set as Calendar.DAY_OF_WEEK, so it runs from 1 to 7. For
                    // example, Calendar.MONDAY (2) gives 10012, which gives each weekday its own
                    // request code.
                    val weeklyAlarmId = 10010 + day.dayOfWeek
                    // Next occurrence of this weekday at the given time, pushed a week ahead if already past
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.DAY_OF_WEEK, day.dayOfWeek)
                    // The <= check means a time exactly equal to now is also pushed a week ahead.
                    if (calendar.timeInMillis <= System.currentTimeMillis()) {
                        calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    }
                    val triggerMillis = calendar.timeInMillis
                    val intent = repo.createNotificationIntent(content).apply {
                        putExtra("reschedule_hour", hour)
                        putExtra("reschedule_minute", minute)
                        putExtra("is_weekly", true)
                        putExtra("day_of_week", day.dayOfWeek)
                    }
                    alarmGateway.scheduleExactAlarm(
                        triggerMillis,
                        repo.createPendingIntent(weeklyAlarmId, intent)
                    )
                }
            }
        }
    }
}
