package app.onboarding2

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dispatch11.ReminderTimePickerDialog
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.local_notification.data.datasources.LocalNotificationReceiver
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimePickerCompositeView
import onboarding.OnboardingStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.util.Calendar

/**
 * Onboarding's reminder step: the time picked in its sheet becomes an exact alarm for LocalNotificationReceiver; when the
 * alarm fires the reminder is shown and the alarm is set again for the next day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ReminderNotificationTest {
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

    /** The start as AppStartTest takes it: the splash's picker, Continue, the onboarding it opens. */
    private fun openOnboarding(): OnboardingActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        val splash = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main)
            .setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        idleUntil("the language picker is shown") { picker.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        val next = shadowOf(splash).nextStartedActivity
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    }

    @Test fun pickedTimeSchedulesTheDailyReminderWhichShowsAndReschedules() {
        val app = RuntimeEnvironment.getApplication()
        // The user allows notifications and alarms & reminders.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val onboarding = openOnboarding()
        onboarding.onboardingViewModel.selectStep(OnboardingStep.REMINDER)
        looper.idle()
        var step: ReminderFragment? = null
        idleUntil("the reminder step is shown") {
            step = onboarding.supportFragmentManager.fragments.filterIsInstance<ReminderFragment>().firstOrNull { it.isResumed }
            step != null
        }

        // The time row opens the picker sheet; its confirm button schedules the picked time.
        (step!!.binding.titleView as View).performClick()
        looper.idle()
        val sheet = step!!.childFragmentManager.findFragmentByTag("TimePickerBottomSheet") as ReminderTimePickerDialog
        val time = sheet.binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView
        time.setHour(7)
        time.setMinute(45)
        (sheet.binding!!.hlHomeBottomDownloadProgressBar as View).performClick()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        idleUntil("the reminder alarm is set") { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals("07:45", step!!.reminderViewModel.preferences.getString("time_reminder_study_v2", ""))

        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == LocalNotificationReceiver::class.java.name }
        val fire = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(7, fire.get(Calendar.HOUR_OF_DAY))
        assertEquals(45, fire.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // The alarm fires: the receiver posts the reminder and sets the alarm for the next day at the same time.
        alarm.operation!!.send()
        looper.idle()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val shown = posted.single()
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).contentTitle)
        assertEquals(app.getString(R.string.label_notification_content_text), shadowOf(shown).contentText)
        val again = alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == LocalNotificationReceiver::class.java.name }
            .maxByOrNull { it.triggerAtTime }
        assertNotNull(again)
        val tomorrow = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 45); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, 1)
        }
        assertEquals(tomorrow.timeInMillis, again!!.triggerAtTime)
    }

    /** The older onboarding screen opens on its reminder step, which shows the saved reminder time. */
    @Test fun olderOnboardingShowsTheSavedReminderTime() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE).edit().putString("time_reminder_study_v2", "07:45").commit()
        val onboarding = Robolectric.buildActivity(com.belmevex.heyjapan.activity.OnboardingActivity::class.java).setup().get()
        assertEquals("07:45", onboarding.findViewById<TextView>(R.id.tv_time_onboard_3).text.toString())
    }
}
