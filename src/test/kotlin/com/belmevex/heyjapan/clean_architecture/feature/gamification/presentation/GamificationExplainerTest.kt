package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dispatch6.HomeLearningFragment
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The explainer as the home learning tab's water counter opens it: the five streak rules, and close. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class GamificationExplainerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    // The new-home switch stays in the app's preferences: put it back for the test classes that follow.
    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun theWaterCounterOpensTheExplainerWithTheStreakRules() {
        // The new main screen as onboarding opens it with the tester's new-home switch on; its home tab is the home learning tab.
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val homeTab = { main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(OldMainNavigationView.TAB_HOME)) as? HomeLearningFragment }
        assertTrue("the home tab shows", idleUntil { homeTab()?.binding != null })
        val home = homeTab()!!
        assertTrue("the header shows", idleUntil { home.binding!!.layoutGamification.visibility == View.VISIBLE })
        home.binding!!.counterWater.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GamificationExplainerActivity::class.java.name, next.component?.className)

        val explainer = Robolectric.buildActivity(GamificationExplainerActivity::class.java, next).setup().get()
        // Each row shows a rule's name over its detail.
        val first = explainer.getString(R.string.streak_energy_tasks) + "\n" + explainer.getString(R.string.streak_energy_tasks_detail)
        val last = explainer.getString(R.string.streak_energy_sun) + "\n" + explainer.getString(R.string.streak_energy_sun_detail)
        val rows = { texts(explainer.findViewById<RecyclerView>(R.id.recycler_view)) }
        assertTrue("the explainer lists the rules", idleUntil { rows().size == 5 })
        assertEquals(first, rows().first())
        assertEquals(last, rows().last())
    }
}
