/*
 * Handles two reminder events in onboarding for ReminderFragment. The continue action records the
 * reminder's time window in analytics and moves onboarding to the daily goal step. The
 * notification permission result either schedules the stored reminder or clears it. Both read and
 * write state on the fragment and its view models.
 */
package app.onboarding2

import androidx.activity.result.ActivityResultCallback
import app.callbacks3.ActionCallback
import onboarding.OnboardingStep
import audio.LogUtil
import app.util5.AppUtils
import app.toast.ToastType

class ReminderCallbacks(
    private val fragment: ReminderFragment,
) : ActionCallback, ActivityResultCallback<Any> {

    override fun execute() {
        val reminderFragment = fragment
        val state = reminderFragment.reminderViewModel.reminderStateLive.value
        val reminderTime = reminderFragment.reminderViewModel.reminderTimeLive.value
        // The window stays empty when the reminder is off, no time is set or the hour is outside
        // 0..23.
        var timeWindow = ""
        if (state?.isEnabled == true && reminderTime != null) {
            val hour = reminderTime.first.toInt()
            if (hour in 0..23) {
                // Hours 21 to 23 and 0 to 1 fall to the else branch, so hour 1 gives "21:01 -
                // 02:00", while hour 8 gives "08:01 - 12:00".
                timeWindow = when {
                    hour in 2..7   -> "02:00 - 08:00"
                    hour in 8..11  -> "08:01 - 12:00"
                    hour in 12..15 -> "12:01 - 16:00"
                    hour in 16..20 -> "16:01 - 21:00"
                    else           -> "21:01 - 02:00"
                }
            }
        }
        reminderFragment.analytics.tracker.trackTimeWindow(timeWindow)
        LogUtil.log(6, "Continue button clicked finish onboarding", null)
        // The step moves forward after tracking, whatever the reminder state is.
        reminderFragment.viewModel.selectStep(OnboardingStep.DAILY_GOAL)
    }

    override fun onActivityResult(value: Any) {
        // The permission launcher's result is cast to Boolean; any other type throws.
        val granted = value as Boolean
        LogUtil.log(6, "LocalNotification: POST_NOTIFICATIONS permission result: $granted", null)
        val reminderFragment = fragment
        if (granted) {
            LogUtil.log(6, "LocalNotification: POST_NOTIFICATIONS granted", null)
            val hour = reminderFragment.reminderHour
            // Scheduling needs both the stored hour and the stored minute; if either is null,
            // nothing is scheduled.
            if (hour != null) {
                val h = hour.toInt()
                val min = reminderFragment.reminderMinute
                if (min != null) reminderFragment.scheduleReminder(h, min.toInt())
            }
        } else {
            LogUtil.log(6, "LocalNotification: POST_NOTIFICATIONS denied by user", null)
            // After a denial, the user gets an error toast and the stored reminder time is
            // cleared.
            AppUtils.showStyledToast(reminderFragment.requireContext(), "Notification permission is required for reminders", ToastType.ERROR, 44)
            reminderFragment.reminderHour = null
            reminderFragment.reminderMinute = null
        }
    }
}
