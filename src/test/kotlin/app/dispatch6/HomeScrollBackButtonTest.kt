package app.dispatch6

import android.os.Looper
import android.view.View
import app.course.model.LessonHeader
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The learning home's back-to-current button: hidden while the current unit's row is on screen, shown pointing up
 * once the list is scrolled past it, hidden again when the row comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeScrollBackButtonTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun scrollingTheCurrentUnitOutOfViewShowsTheButton() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            home?.binding != null
        })
        assertTrue(idleUntil { home!!.isDataLoadedOnce })
        // Once the course's own rows are in, the test's rows take their place; the current unit (score) is the first
        // lesson's.
        home!!.courseViewModel.units.value = (0 until 30).map {
            LessonHeader("$it", it + 1, "key$it", 0, "Lesson ${it + 1}", it, "lesson", 0, 1, 0, "en", 1, false)
        }
        home!!.courseViewModel.score.value = 0
        assertTrue(idleUntil { home!!.lessonAdapter!!.itemCount == 30 })
        val list = home!!.binding!!.recyclerView
        val button = home!!.binding!!.scrollButton as View
        assertEquals(View.GONE, button.visibility)

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(idleUntil { button.visibility == View.VISIBLE })
        assertEquals(0f, button.rotation)

        list.scrollToPosition(0)
        assertTrue(idleUntil { button.visibility == View.GONE })
    }
}
