package com.belmevex.heyjapan.dialog

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.notification.NotificationBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/**
 * The daily study reminder: once the launches' countdown has run out, the home's dialog queue offers the reminder
 * dialog after the premium popup; Done with the switch on sets a daily repeating alarm at the chosen time for
 * NotificationBroadcastReceiver, which shows the reminder and opens the app from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StudyReminderDialogTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(what, done())
    }

    @Test fun homeReminderDialogSetsTheDailyAlarmWhichShowsTheReminder() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The splash counts "REMINDER" down from 7, one a launch: this is the eighth launch.
        AppPreferences.getInstanceOrCreate(app).setOpenAppCount(0, "REMINDER")
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        // The home tab calls this once its content is in; the navigation's animation then runs the dialog queue.
        main.showNavigation()
        val fm = main.supportFragmentManager
        idleUntil("the premium popup comes first") { fm.fragments.any { it is premium.PremiumPopup } }
        (fm.fragments.first { it is premium.PremiumPopup } as DialogFragment).dismiss()
        idleUntil("then the reminder dialog") { fm.fragments.any { it is NotificationReminderDialog } }
        val dialog = fm.fragments.first { it is NotificationReminderDialog } as NotificationReminderDialog
        looper.idle()

        // The reminder is off; the user turns it on (notifications are allowed), picks 20:15 and taps Done.
        val switch = dialog.binding.secondView as CustomSwitch
        assertFalse(switch.checked)
        (switch.getChildAt(0)).performClick()
        looper.idle()
        assertTrue(switch.checked)
        (dialog.binding.fourthView as TimePicker).apply { hour = 20; minute = 15 }
        (dialog.binding.firstItem as View).performClick()
        looper.idle()
        assertTrue(AppPreferences.getInstance().getOpenReminderStudy())
        assertEquals("20:15", AppPreferences.getInstance().prefs.getString("time_reminder_study_v2", ""))

        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == NotificationBroadcastReceiver::class.java.name }
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(15, at.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        alarm.operation!!.send()
        looper.idle()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(app.getString(R.string.ttl_notification_study_fix), shadowOf(shown).contentTitle)
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals("reminder_id", open.getStringExtra("type"))
    }
}
