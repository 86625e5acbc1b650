package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.dispatch11.ReminderTimePickerDialog
import app.onboarding2.ReminderFragment
import app.reminder.Day
import navigation.NavigationTabView
import com.shawnlin.numberpicker.NumberPicker
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import onboarding.OnboardingStep
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView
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
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/**
 * The first run's onboarding, step by step as a user goes through it, from the intent the splash builds to the
 * home screen that the last step opens, which shows the server stand-in's lessons under its tab bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class OnboardingFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once).
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, OnboardingFlowTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var onboarding: OnboardingActivity

    private fun waitFor(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("timed out waiting for $what", cond())
    }

    /** The page the pager shows, and its view. */
    private fun fragment(): Fragment {
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPager)
        return onboarding.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)!!
    }

    private fun page(): View = fragment().requireView()

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Clicks the nearest clickable view holding the text, as a finger on it does. */
    private fun tapText(text: String) {
        val view = views(page()).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no '$text' on the page")
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        looper.idle()
    }

    private fun tap(id: Int) {
        page().findViewById<View>(id).performClick()
        looper.idle()
    }

    private fun step(expected: OnboardingStep) =
        waitFor("step $expected") { onboarding.onboardingViewModel.currentStep.value == expected }

    @Test fun theStepsLeadFromTheLanguageToTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClassName(app.packageName, SplashActivity::class.java.name)).setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        waitFor("the language picker") { picker.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        val next = shadowOf(splash).nextStartedActivity
        onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        looper.idle()

        // Language, then the greeting (its button shows once the welcome has played) and the carousel.
        step(OnboardingStep.LANGUAGE)
        tapText("English")
        tap(R.id.btnSkip)
        step(OnboardingStep.GREETING)
        waitFor("the greeting's button") { page().findViewById<View>(R.id.button).isShown }
        assertTrue("the greeting's texts", listOf(R.id.textView5, R.id.textView3).all { page().findViewById<TextView>(it).let { t -> t.isShown && t.text.isNotEmpty() } })
        tap(R.id.button)
        step(OnboardingStep.INTRODUCE)
        tap(R.id.button)

        // The course list comes from the server stand-in; the basic course at the beginner level is stored and
        // leads to the alphabet step.
        step(OnboardingStep.FAVOURITE)
        waitFor("the courses") { views(page()).any { it is TextView && it.text.toString() == "Japanese basic course" } }
        assertTrue("the course list spans the page", page().width > 0 && page().findViewById<View>(R.id.pinned_list).width == page().width)
        val favouriteHeader = page().findViewById<OnboardingHeaderView>(R.id.hint_text).getHeaderText()
        page().findViewById<View>(R.id.beginner_level).findViewById<View>(R.id.title_tv).let {
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.isClickable }.performClick()
        }
        tap(R.id.addForm)
        assertTrue(AppPreferences.getInstance().prefs.getString("course_selected", "")!!
            .contains("5d36b694fd0d6e5ac8812b77439cf52d"))
        step(OnboardingStep.ALPHABET)
        val alphabetQuestion = (page().findViewById<ViewGroup>(R.id.onboarding_alphabet_content).getChildAt(0) as TextView).text.toString()
        tap(R.id.onboarding_alphabet_continue)

        // Reminder: a day, then the time from the time sheet, which schedules the alarm and stores the time.
        step(OnboardingStep.REMINDER)
        // The user allows notifications and "Alarms & reminders".
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        tapText(app.getString(R.string.reminder_day_monday))
        val reminder = fragment() as ReminderFragment
        // The steps' headers and question read as words, and the reminder's Continue is drawn as a button.
        assertEquals(listOf(app.getString(R.string.onboarding_favourite_header), app.getString(R.string.onboarding_alphabet_question),
            app.getString(R.string.onboarding_reminder_header), app.getString(R.string.onboarding_reminder_question), true),
            listOf(favouriteHeader, alphabetQuestion, page().findViewById<OnboardingHeaderView>(R.id.id_7f0a099d).getHeaderText(),
                page().findViewById<TextView>(R.id.text_question).text.toString(), (page().findViewById<View>(R.id.action_button).background as GradientDrawable).color!!.defaultColor != Color.TRANSPARENT))
        assertTrue("the day toggles are drawn", page().findViewById<OnboardingReminderDayGridView>(R.id.day_grid_view).dayViews[1].width > 0)
        assertEquals(setOf(Day.MONDAY), reminder.reminderViewModel.reminderStateLive.value!!.selectedDays)
        tap(R.id.reminder_time_view)
        val sheet = reminder.childFragmentManager.findFragmentByTag("TimePickerBottomSheet") as ReminderTimePickerDialog
        sheet.requireView().findViewById<NumberPicker>(R.id.view_picker_hour).value = 19
        sheet.requireView().findViewById<NumberPicker>(R.id.view_picker_minute).value = 30
        sheet.requireView().findViewById<View>(R.id.action_button).performClick()
        waitFor("the stored reminder time") {
            AppPreferences.getInstance().prefs.getString("time_reminder_study_v2", null) == "19:30"
        }
        val alarms = app.getSystemService(AlarmManager::class.java)
        assertTrue("the reminder alarm is set", shadowOf(alarms).scheduledAlarms.isNotEmpty())
        tap(R.id.action_button)

        step(OnboardingStep.DAILY_GOAL)
        tapText(app.getString(R.string.study_goal_30))
        assertEquals(30, onboarding.onboardingViewModel.studyGoals.value!!.single { it.selected }.minutes)
        tap(R.id.addForm)

        // The referral survey is the last step: its answer ends onboarding on the home screen.
        step(OnboardingStep.SOURCE_SURVEY)
        tapText(app.getString(2131953566))
        tap(R.id.survey_continue)
        val home = shadowOf(onboarding).nextStartedActivity
        assertEquals(OldMainActivity::class.java.name, home?.component?.className)
        assertTrue(onboarding.isFinishing)
        assertFalse(AppPreferences.getInstance().prefs.getBoolean("show_onboard_v2", true))

        // The main screen: its home lays out the server stand-in's lessons as the roadmap, and the tab bar names
        // each tab. The lesson topics come for the app's language (lessonsTopic/en).
        val main = Robolectric.buildActivity(OldMainActivity::class.java, home).setup().get()
        val homePage = main.supportFragmentManager.findFragmentByTag("f0") as MainHomeFragment
        waitFor("the roadmap") { homePage.lessonItemViews?.all { it.isShown } == true }
        assertEquals(listOf("Hiragana", "Greetings", "Numbers", "Family", "Food"), homePage.lessonItemViews!!.map { it.titleText.text.toString() })
        assertEquals(listOf("conv_hello"), homePage.conversationItemViews!!.map { it.keyID })
        val tabs = main.findViewById<OldMainNavigationView>(R.id.navigation_view)
        assertTrue(tabs.isShown)
        assertEquals(listOf("Home", "Alphabet", "Video", "AI lessons", "Account", "More"),
            (0 until tabs.childCount).map { (tabs.getChildAt(it) as NavigationTabView).binding.tvTitle.text.toString() })
        waitFor("the lesson topics") { AppPreferences.getInstance().getLessonTopics() != null }
        assertEquals(listOf("Japanese for travel"), AppPreferences.getInstance().getLessonTopics()!!.map { it.topicName })
    }
}
