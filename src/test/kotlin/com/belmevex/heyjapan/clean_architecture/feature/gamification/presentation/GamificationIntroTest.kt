package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.dispatch6.HomeFragmentAction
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

/**
 * The gamification intro as the home learning tab opens it (its streak spotlight's tap): the intro pages,
 * then the goal page with the streak milestones of the server stand-in's gamification config to pick from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class GamificationIntroTest {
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

    @Test fun theSpotlightOpensTheIntroWhoseGoalPageOffersTheServersMilestones() {
        // The new main screen as onboarding opens it with the tester's new-home switch on; its home tab is the home learning tab.
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val homeTab = { main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(OldMainNavigationView.TAB_HOME)) as? HomeLearningFragment }
        assertTrue("the home tab shows", idleUntil { homeTab()?.binding != null })
        val home = homeTab()!!
        HomeFragmentAction(home, 5).invoke()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GamificationIntroActivity::class.java.name, next.component?.className)

        val intro = Robolectric.buildActivity(GamificationIntroActivity::class.java, next).setup().get()
        val pages = intro.binding.contentView as ViewPager2
        // A guest gets the how, stages and goal pages (no sync page).
        assertEquals(3, pages.adapter!!.itemCount)
        pages.setCurrentItem(2, false)
        val rows = { intro.findViewById<ViewGroup>(R.id.items_container) }
        assertTrue("the goal page lists the server's milestones", idleUntil { (rows()?.childCount ?: 0) == 4 })
        val labels = (0 until 4).map { rows().getChildAt(it).findViewById<TextView>(R.id.stage_level_range).text.toString() }
        assertEquals(listOf(3, 7, 21, 45).map { intro.resources.getQuantityString(R.plurals.gamification_intro_levels, it, it) }, labels)

        rows().getChildAt(2).performClick()
        idleUntil { intro.viewModel.goals.value?.selectedIndex == 2 }
        assertEquals(21, intro.viewModel.goals.value!!.let { it.options[it.selectedIndex] })
        assertTrue(rows().getChildAt(2).isSelected)
    }
}
