package com.belmevex.heyjapan.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import app.account3.AccountFragment2
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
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
 * The user screens that the account page opens (the main screen's account tab, signed out) and the more page's FAQ.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class UserScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen's account tab, signed out: its page (AccountFragment2 in HomeLoginFragment). */
    private fun openAccountPage(main: MainActivity): AccountFragment2 {
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        var page: AccountFragment2? = null
        assertTrue("the account page is shown", idleUntil { page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AccountFragment2>().firstOrNull { it.isResumed }; page != null })
        return page!!
    }

    /** The trophies card's count opens the achievements screen, which counts each trophy from the app's stored progress. */
    @Test fun trophiesOpenTheAchievementsWithTheStoredProgress() {
        val app = RuntimeEnvironment.getApplication()
        // The app's preferences, as the screens open them (a new helper on this application).
        val helper = com.belmevex.heyjapan.utils.helper.PreferenceHelper(app, "com.belmevex.heyjapan")
        helper.setAchievementObject(helper.getAchievementObject().apply { setDangNhap(9) })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        (openAccountPage(main).binding!!.trophiesView as AccountTrophiesView).getChildAt(0).performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AchievementActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(AchievementActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(screen.window.decorView)
        // Nine login days: the 7-day trophy is done (7/7), the 14-, 30- and 60-day ones count 9.
        assertTrue(shown.toString(), listOf("7/7", "9/14", "9/30", "9/60").all { it in shown })
        assertTrue(screen.getString(R.string.trophy_title_cun_cham_chi_vn) in shown)
    }

    /** The more page's FAQ row opens the FAQ screen; tapping a question shows its answer. */
    @Test fun faqRowOpensTheQuestionsAndShowsAnAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var more: com.belmevex.heyjapan.fragment.home.SettingsFragment? = null
        assertTrue("the more page is shown", idleUntil { more = main.supportFragmentManager.fragments.filterIsInstance<com.belmevex.heyjapan.fragment.home.SettingsFragment>().firstOrNull { it.isResumed }; more != null })
        more!!.binding!!.tvFaq.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FAQActivity::class.java.name, next.component!!.className)
        val faq = Robolectric.buildActivity(FAQActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = faq.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_question)
        val questions = listOf(R.string.faq_1, R.string.faq_2, R.string.faq_3).map { faq.getString(it) }
        assertTrue(texts(list).toString(), texts(list).containsAll(questions))
        assertTrue(faq.getString(R.string.faq_1_content) !in texts(list))
        list.getChildAt(0).findViewById<View>(R.id.card_head).performClick()
        idleUntil(3_000) { faq.getString(R.string.faq_1_content) in texts(list) }
        assertTrue("the first answer is shown", faq.getString(R.string.faq_1_content) in texts(list))
    }

    /**
     * The account page's daily-mission card shows today's mission of the plan built from the level's lessons, with
     * the progress computed from what the learner did (150 experience: one of its two trophies), and opens the plan.
     */
    @Test fun dailyMissionCardShowsTodaysProgressAndOpensThePlan() {
        // This test's application: the preferences and the mission plan are built anew on it.
        com.belmevex.heyjapan.utils.instance.AppPreferences.instance = null
        dailymission.DailyMissionManager.reset()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE).edit().putInt("experience", 150).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The home loads the course's lessons; the plan is built from the level's lessons once they are stored.
        assertTrue("today's mission is planned", idleUntil { dailymission.DailyMissionManager.instance?.currentMission != null })
        val card = openAccountPage(main).binding!!.dailyMissionView as AccountDailyMissionView
        val shown = texts(card)
        // Day 1: the level's first lesson, the 30-minute plan, trophies 100 (100 experience, done) and 26 (100 in one lesson).
        assertTrue(shown.toString(), listOf("Hiragana", "30 " + main.getString(R.string.mins), "2 " + main.getString(R.string.trophies), "15 %").all { it in shown })
        card.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PlanStudyDailyActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_MAIN", false))
    }
}
