package com.belmevex.heyjapan.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.account3.AccountFragment
import app.account3.AccountFragment2
import app.survey.SurveyDialog
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import android.widget.TextView
import app.settings2.ActionDialog
import app.ui.binding.ConstraintScreenBinding
import app.ui.binding.MultiViewBinding
import billing.SubscriptionUtils
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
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
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The home prompts of the main screen's dialog queue, each when its own condition holds. (The study
 * reminder's is StudyReminderDialogTest.) The rating prompt: the main screen asks for a rating when the
 * signed-in account page counts the third day of the login streak, once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomePromptsTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, done())
    }

    @Test fun anActiveSurveyIsOfferedAfterThePremiumPopup() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        // The survey of the remote config ("config_survey", which the app stores as it applies the config):
        // for everyone, once. Set once the main screen has applied the config, which would overwrite it.
        val prefs = AppPreferences.getInstanceOrCreate(app).prefs
        idleUntil("the main screen applies the remote config") { prefs.contains("config_survey") }
        prefs.edit().putString("config_survey", """
            {"active":true,"name":"level_check","firstOpen":true,"all":true,"premium":false,"repeats":0,
             "survey":{"image":"https://cdn.heyjapan.example/survey/level_check.png","url":"https://heyjapan.example/survey/level_check"}}
        """.trimIndent()).commit()
        // The home tab calls this once its content is in; the navigation's animation then runs the dialog queue.
        main.showNavigation()
        val fm = main.supportFragmentManager
        idleUntil("the premium popup comes first") { fm.fragments.any { it is premium.PremiumPopup } }
        (fm.fragments.first { it is premium.PremiumPopup } as DialogFragment).dismiss()
        idleUntil("then the survey") { fm.fragments.any { it is SurveyDialog && it.view != null } }
        val survey = fm.fragments.first { it is SurveyDialog } as SurveyDialog
        assertEquals("https://heyjapan.example/survey/level_check", survey.url)
        assertEquals("the showing is counted", 1, AppPreferences.getInstance().getCountShowSurvey("level_check"))
    }

    @Test fun theThirdDayOfTheLoginStreakAsksForARatingOnce() {
        AppPreferences.instance = null // the preferences of this test's app, not another test's
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        stubserver.StubServer.backend().addUser("sora@test.example", "secret123", "Sora")
        // The streak as the app keeps it ("date-days"): today is its third day.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        AppPreferences.getInstanceOrCreate(app).prefs.edit().putString("login_daily", "$today-3").commit()

        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        fun <T : Fragment> shown(cls: Class<T>) = main.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance(cls).firstOrNull { it.view != null && it.isResumed }
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        idleUntil("the signed-out page is shown") { shown(AccountFragment2::class.java) != null }
        assertEquals("no rating prompt before", null, ShadowDialog.getLatestDialog())

        // Sign in from the page's Login; the signed-in page counts the streak.
        (shown(AccountFragment2::class.java)!!.binding!!.titleButton as View).performClick()
        idleUntil("the sign-in is started") { shadowOf(main).peekNextStartedActivity() != null }
        val host = Robolectric.buildActivity(AuthEntryHostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (host.supportFragmentManager.findFragmentByTag("AuthEntryBottomSheetDialog") as DialogFragment).requireDialog()
        sheet.findViewById<View>(R.id.auth_entry_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.findViewById<EditText>(R.id.auth_sign_in_email).setText("sora@test.example")
        sheet.findViewById<EditText>(R.id.auth_sign_in_password).setText("secret123")
        sheet.findViewById<View>(R.id.auth_sign_in_submit).performClick()
        idleUntil("signed in") { host.isFinishing }
        controller.pause().resume()
        idleUntil("the signed-in page is shown") { shown(AccountFragment::class.java) != null }
        assertEquals("3", shown(AccountFragment::class.java)!!.binding.settingsButton.text.toString())

        idleUntil("the rating prompt is shown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating.findViewById<View>(R.id.btn_rate) != null)
        assertTrue("it is asked once", AppPreferences.getInstance().prefs.getBoolean("shown_streak_rating_dialog", false))
    }

    /**
     * The sale event's popup under its queue key (the remote config's Black Friday window is open): it shows the
     * price line of the store's product (billing stand-in), and its start opens the event screen on its talk page;
     * the user stays unpaid.
     */
    @Test fun theSaleEventPopupOpensTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        // The queue shows its previews only while the screen has the window's focus.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
            .windowFocusChanged(true).get()
        // The popup waits for a screen event of the session (here: a video was opened).
        AnalyticsManager.getInstance().trackEvent(null, "video_detail_scr_view")
        main.showPreview(main.blackFridayController.getToken())
        idleUntil("the sale popup") { (ShadowDialog.getLatestDialog() as? ActionDialog)?.isShowing == true }
        val b = (ShadowDialog.getLatestDialog() as ActionDialog).binding as ConstraintScreenBinding
        // The price line shows only when the store returned the offer's product.
        val price = (b.pricePanel.contentView as MultiViewBinding).titleView as TextView
        assertEquals(View.VISIBLE, price.visibility)
        b.acceptButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EventBlackFridayActivity::class.java.name, next.component!!.className)
        val event = Robolectric.buildActivity(EventBlackFridayActivity::class.java, next).setup().get()
        idleUntil("the talk page") { event.supportFragmentManager.findFragmentByTag("TALK")?.view != null }
        assertFalse(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
    }
}
