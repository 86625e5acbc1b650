/*
 * Runs on a timer thread, and kind picks the work. Kind 0 only posts TaskDispatcher kind 1 to the
 * UI thread when the dialog has an activity. Kinds 1 and 2 are heartbeat ticks for the two main
 * activities. When disable_admod_first_open is set, a tick adds the whole seconds since timeStart
 * to the stored total_time_usage, may post a reminder task, and then resets timeStart. Every tick,
 * flag or not, advances the stored server timestamp by 1000, increments timeHeartBeat and posts a
 * TaskDispatcher follow-up. The preferences and activity fields are written from this timer
 * thread.
 */
package app.popup2

import app.support3.AppHelpers.putBooleanPref
import app.support3.AppHelpers.putLongPref
import app.task3.TaskDispatcher
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.MainActivityTask
import com.belmevex.heyjapan.activity.MainStartupTask
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.video.VideoDialogController
import app.dialog4.DialogGuard
import java.util.TimerTask

/**
 * The kind selects the work. The target must match it, or the cast throws: 0 MelraTecDialog, 1
 * MainActivity, 2 OldMainActivity.
 */
class DelayedTask(val target: Any, val kind: Int) : TimerTask() {

    override fun run() {
        when (kind) {
            0 -> {
                val dialog = target as MelraTecDialog
                if (dialog.getActivity() != null) {
                    // The activity is read again and checked again before use, so a null on either
                    // read skips the post.
                    val activity = dialog.getActivity()
                    if (activity != null) {
                        activity.runOnUiThread(TaskDispatcher(this, 1))
                    }
                }
            }
            1 -> {
                val activity = target as MainActivity
                val requests = activity.requestDialogs
                val prefs = AppPreferences.getInstance().prefs
                if (prefs.getBoolean("disable_admod_first_open", false)) {
                    val currentTime = System.currentTimeMillis()
                    // Integer division drops the leftover milliseconds. For example, 2500 ms gives
                    // 2 s, and because timeStart is then reset to currentTime, the dropped 500 ms
                    // is never counted.
                    val timeUse = (currentTime - activity.timeStart) / 1000L
                    val oldTimeUse = AppPreferences.getInstance().getTotalTimeUsage()
                    putLongPref(AppPreferences.getInstance().prefs, "total_time_usage", timeUse + oldTimeUse)
                    // The reminder thresholds are checked against the usage stored before this tick
                    var reminderShown = false
                    // The first reminder needs at least 60 stored seconds, the study reminder not
                    // opened, no earlier reminder, and no upgrade dialog, popup or pending dialog
                    // request.
                    if (oldTimeUse >= 60L && !AppPreferences.getInstance().getOpenReminderStudy() &&
                            !AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false) &&
                            !activity.is_showing_upgrade_plan_dialog && !activity.is_showing_popup && !requests.hasEntries()) {
                        VideoDialogController.getInstance()
                        if (!VideoDialogController.isDialogShowing && !DialogGuard.hasTags()) {
                            // reminderShown is set only when the task is actually posted, so a
                            // showing video or a guarded dialog leaves it false for the check
                            // below.
                            activity.runOnUiThread(MainActivityTask(activity, 22))
                            reminderShown = true
                        }
                    }
                    // From 120 seconds, if no reminder was posted this tick, the shown flag is set
                    // without showing anything. For example, oldTimeUse 130 while a video dialog
                    // is open marks it shown, so the 60-second branch never fires again.
                    if (!reminderShown && oldTimeUse >= 120L && !requests.hasEntries() &&
                            !AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false)) {
                        putBooleanPref(AppPreferences.getInstance().prefs, "showed_notification_reminder", true)
                    }
                    activity.timeStart = currentTime
                }
                AppPreferences.getInstance().setTimeStampServerAndFirstOpen(AppPreferences.getInstance().getTimeStampServer() + 1000L)
                activity.timeHeartBeat++
                activity.runOnUiThread(TaskDispatcher(this, 12))
            }
            // Mirrors kind 1, but it gates on activity.dialogShowing instead of the request queue
            // and skips the DialogGuard tag check.
            2 -> {
                val activity = target as OldMainActivity
                val prefs = AppPreferences.getInstance().prefs
                if (prefs.getBoolean("disable_admod_first_open", false)) {
                    val currentTime = System.currentTimeMillis()
                    val timeUse = (currentTime - activity.timeStart) / 1000L
                    val accumTime = AppPreferences.getInstance().getTotalTimeUsage()
                    putLongPref(AppPreferences.getInstance().prefs, "total_time_usage", timeUse + accumTime)
                    var reminderShown = false
                    if (accumTime >= 60L && !AppPreferences.getInstance().getOpenReminderStudy() &&
                            !AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false) &&
                            !activity.is_showing_upgrade_plan_dialog && !activity.is_showing_popup && !activity.dialogShowing) {
                        VideoDialogController.getInstance()
                        if (!VideoDialogController.isDialogShowing) {
                            activity.runOnUiThread(MainStartupTask(activity, 22))
                            reminderShown = true
                        }
                    }
                    // Unlike kind 1, this branch posts PostedRunnable kind 7 with the stored
                    // config string before setting the shown flag.
                    if (!reminderShown && accumTime >= 120L && !activity.dialogShowing &&
                            !AppPreferences.getInstance().prefs.getBoolean("showed_notification_reminder", false)) {
                        val listLangSelected = AppPreferences.getInstance().prefs.getString("config_home_popup_view_touch", "")
                        activity.runOnUiThread(androidx.media3.common.audio.PostedRunnable(7, this, listLangSelected))
                        putBooleanPref(AppPreferences.getInstance().prefs, "showed_notification_reminder", true)
                    }
                    activity.timeStart = currentTime
                }
                AppPreferences.getInstance().setTimeStampServerAndFirstOpen(AppPreferences.getInstance().getTimeStampServer() + 1000L)
                activity.timeHeartBeat++
                activity.runOnUiThread(TaskDispatcher(this, 15))
            }
            // Other kinds were the Facebook SDK's ViewIndexer screenshot task (codeless event
            // indexing), merged in by R8; no app code reaches it, and it is left to the library.
        }
    }
}
