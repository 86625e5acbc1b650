package app.enummaps

import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmPermissionChecker
import app.animation3.LottieResponseHandler
import app.notify.NotificationContent
import app.notify.NotificationPriority
import app.notify.Weekday
import logging.LogHelper
import app.dispatch.TaskDispatcher
import app.notify.LocalNotificationScheduler
import app.reminder.Day
import app.util.NotificationChannelHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * State of the onboarding reminder step: the switch and days ([reminderStateLive]), the chosen
 * time ([reminderTimeLive]) and the result of the last scheduling ([reminderStateView]).
 */
@HiltViewModel
class ReminderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /** No value until the user touches the days or the switch. */
    val reminderStateLive = MutableLiveData<ReminderState>()

    /**
     * (hour, minute) of the reminder: the time saved as "HH:mm" by the last scheduling, else the time sheet's
     * default 08:00; set again once a reminder is scheduled.
     */
    val reminderTimeLive = MutableLiveData<Pair<Int, Int>?>(savedTime() ?: Pair(8, 0))

    private fun savedTime(): Pair<Int, Int>? {
        val parts = preferences.getString("time_reminder_study_v2", "").orEmpty().split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: return null
        return Pair(hour, minute)
    }

    /** Success or failure of each scheduling attempt. */
    val reminderStateView = MutableLiveData<Result<Unit>>()

    /** Schedules the alarms that LocalNotificationReceiver shows. */
    val notificationScheduler = LocalNotificationScheduler(
        TaskDispatcher(
            3,
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            app.util.LocalNotificationScheduler(context)
        ),
        AlarmPermissionChecker(context),
        NotificationChannelHelper(context),
        LottieResponseHandler()
    )

    /** The app's preferences, where the chosen time is kept as "HH:mm". */
    val preferences: SharedPreferences
        get() = AppPreferences.getInstanceOrCreate(context).prefs

    fun updateState(isEnabled: Boolean, selectedDays: Set<Day>) {
        reminderStateLive.value = ReminderState(isEnabled, selectedDays)
    }

    // Schedules the daily study reminder and stores the chosen time
    suspend fun scheduleSingleReminderUseCase(title: String, body: String, hour: Int, minute: Int) {
        val vm = this
        // With no stored state, the reminder defaults to enabled and daily.
        val currentVal = vm.reminderStateLive.value ?: ReminderState(isEnabled = true, selectedDays = setOf(Day.DAILY))
        val days = currentVal.selectedDays
        val selectedDays = if (days.isEmpty()) setOf(Day.DAILY) else days
        // Enables the reminder, or replaces an empty day set with daily, before scheduling.
        if (!currentVal.isEnabled || days.isEmpty()) {
            vm.updateState(true, selectedDays)
        }

        val priority = NotificationPriority.HIGH
        LogHelper.log(6, "LocalNotification: getChannelId priority=" + priority + " -> channelId=urgent_reminders", null)
        // The notification repeats on every weekday.
        val content = NotificationContent(title, body, hour, minute, Weekday.values().toList())
        // Hour must be 0 to 23 and minute 0 to 59, and title and body must not be blank. Otherwise
        // nothing is scheduled and the result is INVALID_DATA.
        val result: Result<Unit> =
            if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60 && !title.isBlank() && !body.isBlank()) {
                // SecurityException is caught before Exception, so it maps to PERMISSION_DENIED
                // rather than SYSTEM_ERROR.
                try {
                    vm.notificationScheduler.scheduleNotification(content)
                    LogHelper.log(6, "LocalNotification: usecase schedule success id=1001", null)
                    Result.success(Unit)
                } catch (e: SecurityException) {
                    LogHelper.log(6, "LocalNotification: PERMISSION_DENIED id=1001", null)
                    Result.failure(Exception("PERMISSION_DENIED"))
                } catch (e: Exception) {
                    LogHelper.log(6, "LocalNotification: SYSTEM_ERROR id=1001 msg=" + e.message, null)
                    Result.failure(Exception("SYSTEM_ERROR: " + e.message))
                }
            } else {
                LogHelper.log(6, "LocalNotification: INVALID_DATA id=1001", null)
                Result.failure(Exception("INVALID_DATA"))
            }

        if (result.isSuccess) {
            LogHelper.log(6, "LocalNotification: VM scheduled success at " + hour + ":" + minute + " daily", null)
            val preferences = vm.preferences
            // For example, 7 and 5 are stored as "07:05".
            val timeText = String.format("%02d:%02d", hour, minute)
            val editor = preferences.edit()
            editor.putString("time_reminder_study_v2", timeText)
            editor.apply()
            vm.reminderTimeLive.value = Pair(hour, minute)
        } else {
            val error = result.exceptionOrNull()
            LogHelper.log(6, "LocalNotification: VM scheduled failed " + error?.message, null)
        }

        // Both success and failure are published to the view.
        vm.reminderStateView.value = result
    }


    /** Schedules the reminder at the time picked in the time sheet. */
    fun setupAllReminders(time: Pair<Int, Int>) {
        val title = context.getString(R.string.app_name)
        val body = context.getString(R.string.label_notification_content_text)
        viewModelScope.launch {
            scheduleSingleReminderUseCase(title, body, time.first, time.second)
        }
    }
}
