package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.celebration.GamificationRewardUseCase
import app.debug.testmode.GamificationExchangeDialog
import app.di.AppComponent
import app.dispatch13.GamificationRepository
import app.dispatch6.HomeLearningFragment
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodel.Content
import java.time.Duration
import java.time.LocalDate

/**
 * The streak tree as the home learning tab's streak counter opens it, after two lessons were recorded today:
 * the streak and calendar from the server stand-in, and the exchange sheet trading water for a bottle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class GamificationTreeTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
            // The guest's streak starts empty, whatever an earlier test class in this JVM recorded.
            stubserver.StubServer.backend().gamification.reset()
        }
    }

    // The new-home switch stays in the app's preferences: put it back for the test classes that follow.
    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theStreakCounterOpensTheTreeWithTodaysStreakAndTheExchangeTradesWaterForABottle() {
        val app = RuntimeEnvironment.getApplication()
        // Two perfect lessons today, recorded as a finished lesson records them: 2 x (50 + 20) water, the day-1 bottle.
        val rewards = AppComponent.of(app).instance(GamificationRewardUseCase::class.java)
        runBlocking {
            for (i in 1..2) rewards.buildRewardEvents(LearningActivity(ActivityType.UNIT_MAIN, "lesson-$i", lessonKeyId = "L$i", correct = 10, total = 10, perfect = true)).getOrThrow()
        }
        val server = stubserver.StubServer.backend().gamification.account("guest")
        assertEquals(140, server.water)

        // The new main screen as onboarding opens it with the tester's new-home switch on; its home tab is the home learning tab.
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val homeTab = { main.supportFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(OldMainNavigationView.TAB_HOME)) as? HomeLearningFragment }
        assertTrue("the home tab shows", idleUntil { homeTab()?.binding != null })
        val home = homeTab()!!
        // The header shows the streak once the state and the rules (the bottle price) are in.
        val rules = AppComponent.of(app).instance(GamificationRepository::class.java).localStore
        assertTrue(idleUntil { home.binding!!.layoutGamification.visibility == android.view.View.VISIBLE && rules.loadConfig() != null })
        home.binding!!.counterStreak.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(GamificationTreeActivity::class.java.name, next.component?.className)

        val tree = Robolectric.buildActivity(GamificationTreeActivity::class.java, next).setup().get()
        assertTrue("the tree shows the server's streak", idleUntil { tree.viewModel.treeState.value is Content })
        val content = tree.viewModel.treeState.value as Content
        assertEquals(1, content.streakDays)
        assertTrue(LocalDate.now().dayOfMonth in content.exerciseDays)
        assertEquals(tree.getString(R.string.gamification_tree_title_value, 1), tree.binding.titleView.text.toString())

        // The sheet's second button cancels: the sheet closes and nothing is traded.
        val opened = {
            tree.binding.ctaButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            tree.supportFragmentManager.findFragmentByTag("GamificationExchangeBottomSheet") as GamificationExchangeDialog?
        }
        opened()!!.binding!!.shadowFrame.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, tree.supportFragmentManager.findFragmentByTag("GamificationExchangeBottomSheet"))
        assertEquals(140, server.water)
        val sheet = opened()!!
        sheet.binding!!.backgroundImage.performClick()
        assertTrue("the exchange reached the server", idleUntil { server.bottles == 2 })
        assertEquals(40, server.water)
    }
}
