package com.belmevex.heyjapan.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.settings2.ActionDialog
import app.survey.SurveyDialog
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
import java.time.Duration

/**
 * The home prompts of the main screen's dialog queue, each when its own condition holds. (The study
 * reminder's is StudyReminderDialogTest.)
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
        // The survey of the remote config ("config_survey", which the app stores as it applies the config):
        // for everyone, once.
        AppPreferences.getInstanceOrCreate(app).prefs.edit().putString("config_survey", """
            {"active":true,"name":"level_check","firstOpen":true,"all":true,"premium":false,"repeats":0,
             "survey":{"image":"https://cdn.heyjapan.example/survey/level_check.png","url":"https://heyjapan.example/survey/level_check"}}
        """.trimIndent()).commit()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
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
