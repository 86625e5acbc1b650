/*
 * Applies and saves the study-reminder choices made in an options dialog. As the switch and
 * time-picker listener, it keeps the dialog's ReminderSettings copy and its time label in step
 * with the user's edits, and execute then acts on the type passed in. For type 2 it stores the
 * switch state and time in preferences, schedules the notification, logs an on/off event and shows
 * a confirmation. On enabling, it grants an achievement if not yet earned and then closes the
 * dialog. Any other type opens the system notification settings for this app.
 */
package app.settings2

import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.auth2.AchievementResult
import app.auth2.OrderGateway
import app.auth2.RepositoryHolder
import app.auth2.TokenGateway
import app.callbacks3.ActionCallback
import app.popup.DialogUtils
import app.support.Achievement
import app.support.ReminderSettings
import app.ui.switchlistener.CustomSwitchListener
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import app.trophy.AchievementListener
import app.ui.binding.ButtonClickListener
import app.ui.motion.ActionRunnable
import app.ui4.AppHelpers
import app.util5.AppUtils
import app.support3.AppHelpers as SupportHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.view.TimePicker
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class ReminderDialogHandler(private val dialog: OptionsDialog, private val type: Int) : CustomSwitchListener, ActionRunnable, ActionCallback {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Zero-pads both parts, so hour 7 and minute 5 become "07:05"; the same string goes to the
        // label and into the settings copy.
        val time = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
        (dialog.binding as ButtonClickListener).timeText.text = time
        dialog.checkedItems = (dialog.checkedItems as ReminderSettings).copy(time = time)
    }

    override fun onSwitchChanged(view: CustomSwitch, isChecked: Boolean) {
        // The dialog checks notification permission against the new switch state; if the user
        // turns the reminder on without permission, the switch is put back off and checkedItems is
        // left unchanged.
        val granted = dialog.checkNotificationPermission(isChecked)
        if (isChecked && !granted) {
            (dialog.binding as ButtonClickListener).reminderSwitch.isChecked = false
            dialog.updateViews(isChecked = false, granted = false)
            return
        }
        val time = (dialog.checkedItems as ReminderSettings).time
        // ReminderSettings is replaced by a copy rather than changed in place, and the previously
        // chosen time is kept.
        dialog.checkedItems = (dialog.checkedItems as ReminderSettings).copy(enabled = isChecked, time = time)
        dialog.updateViews(isChecked = isChecked, granted = granted)
    }

    override fun execute() {
        when (type) {
            2 -> {
                // The time comes from the label, not from checkedItems; an empty label falls back
                // to OptionsDialog.currentTimeText().
                val time = (dialog.binding as ButtonClickListener).timeText.text.toString()
                    .ifEmpty { OptionsDialog.currentTimeText() }
                val isChecked = (dialog.binding as ButtonClickListener).reminderSwitch.isChecked
                (dialog.currentLanguage as RepositoryHolder).repository.apply {
                    localDataSource.preferences.apply {
                        putValue(isChecked, "open_reminder_study")
                        putValue(time, "time_reminder_study_v2")
                    }
                }
                (dialog.selectedLanguage as OrderGateway).repository.apply {
                    // Scheduling runs after both preference values are written, in both the on and
                    // the off case.
                    AppHelpers.scheduleReminderNotification(localDataSource.context)
                }
                // The event name is built from the switch state, giving "reminder_on" or
                // "reminder_off".
                AnalyticsManager.getInstanceWithContext(dialog.context).trackEvent(
                    null,
                    "reminder_${if (isChecked) "on" else "off"}"
                )
                if (isChecked) {
                    DialogUtils.showMessage(
                        context = dialog.context,
                        theme = R.style.popupDialogTheme,
                        msg = dialog.context.getString(R.string.text_is_reminder_on),
                    ).show()

                    (dialog.callback as TokenGateway).repository.apply {
                        localDataSource.preferences.run {
                            putValue(5, "open_app_REMINDER")
                        }
                        // Both conditions must hold to skip; with the earned flag false, a new
                        // Achievement is built and saved whatever earnedIds holds.
                        val current = getAchievement()
                        val earnedIds = current.earnedIds
                        // Achievement 47 is granted only once
                        val response = if (current.isEarned && earnedIds.contains(47)) {
                            AchievementResult(false, current)
                        } else {
                            // 47 is added to earnedIds and the earned flag is set to true.
                            val updated = Achievement(earnedIds + 47, current.legacyData, true)
                            saveAchievement(updated)
                            AchievementResult(true, updated)
                        }

                        // Only a newly saved achievement posts the event, and the host activity is
                        // notified only if it implements AchievementListener and legacyData is an
                        // AchievementJSONObject.
                        if (response.shouldEarnAchievement) {
                            SupportHelpers.postIntPairEvent(5, 47, EventBus.getDefault())
                            (response.achievement.legacyData as? AchievementJSONObject)?.let {
                                var achievementListener = AppUtils.findActivity(context = dialog.context) as? AchievementListener
                                achievementListener?.onAchievementClicked(item = it, type = 2)
                            }
                        }
                    }
                } else {
                    DialogUtils.showMessage(
                        context = dialog.context,
                        theme = R.style.popupDialogThemeOff,
                        msg = dialog.context.getString(R.string.text_is_reminder_off)
                    ).show()
                }
                // Only the type 2 branch closes the dialog; opening notification settings leaves
                // it showing.
                dialog.dismiss()
            }

            else -> {
                // App notification settings need API 26 (O); on older versions this branch does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, dialog.context.packageName)
                    }
                    dialog.context.startActivity(intent)
                }
            }
        }
    }

}
