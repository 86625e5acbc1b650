package app.onboarding2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dispatch11.ReminderTimePickerDialog
import app.log2.EventLog
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimePickerCompositeView
import onboarding.OnboardingStep
import app.reminder.Day
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView
import org.junit.Assert.assertEquals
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

/**
 * The analytics tracker that the screens are injected with: the onboarding reminder step's events reach it with their
 * names and parameters (seen through the app's debug event log, which App turns on in test mode).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ReminderStepAnalyticsTest {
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

    /** A new user's way to the onboarding screen: the splash's language picker, then Continue. */
    private fun openOnboarding(): OnboardingActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        val splash = Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main)
            .setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        idleUntil("the language picker is shown") { picker.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        return Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun reminderStep(onboarding: OnboardingActivity): ReminderFragment {
        onboarding.onboardingViewModel.selectStep(OnboardingStep.REMINDER)
        var step: ReminderFragment? = null
        idleUntil("the reminder step is shown") {
            step = onboarding.supportFragmentManager.fragments.filterIsInstance<ReminderFragment>().firstOrNull { it.isResumed }
            step != null
        }
        return step!!
    }

    @Test fun reminderStepShowsTheSavedTime() {
        AppPreferences.getInstanceOrCreate(RuntimeEnvironment.getApplication()).prefs.edit()
            .putString("time_reminder_study_v2", "07:05").commit()
        val row = reminderStep(openOnboarding()).binding.titleView as View
        assertEquals("07:05", row.findViewById<TextView>(R.id.tv_time).text.toString())
    }

    @Test fun reminderStepReportsItsViewAndTheChosenTimeWindow() {
        // App.onCreate sets this from the test-mode preferences (test_mode_active and test_mode_debug_event_active).
        EventLog.enabled = true
        val onboarding = openOnboarding()
        val step: ReminderFragment? = reminderStep(onboarding)
        assertTrue("the step's view is reported", EventLog.eventsFlow.value.any { it.name == "obd_noti_scr_view" })

        // The user picks Monday in the day grid and a time in the sheet.
        val days = step!!.binding.secondView as OnboardingReminderDayGridView
        days.dayViews.first { it.dayOfWeek == Day.MONDAY }.findViewById<View>(R.id.secondary_view_0eb3).performClick()
        looper.idle()
        (step!!.binding.titleView as View).performClick()
        looper.idle()
        val sheet = step!!.childFragmentManager.findFragmentByTag("TimePickerBottomSheet") as ReminderTimePickerDialog
        (sheet.binding!!.hlHomeBottomDownloadTitle as OnboardingReminderTimePickerCompositeView).apply { setHour(19); setMinute(30) }
        (sheet.binding!!.hlHomeBottomDownloadProgressBar as View).performClick()
        idleUntil("the time is kept") { step!!.reminderViewModel.reminderTimeLive.value == (19 to 30) }

        // Continue reports the time window of the chosen hour and moves on to the daily goal.
        (step!!.binding.firstView as View).performClick()
        looper.idle()
        val click = EventLog.eventsFlow.value.first { it.name == "obd_noti_click" }
        assertEquals(mapOf("time_remind" to "16:01 - 21:00"), click.params)
        assertEquals(OnboardingStep.DAILY_GOAL, onboarding.onboardingViewModel.currentStep.value)
    }
}
