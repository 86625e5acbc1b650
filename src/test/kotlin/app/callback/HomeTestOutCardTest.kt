package app.callback

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.course.model.LessonHeader
import app.course.model.TestInfo
import app.dispatch6.HomeLearningFragment
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The learning home's test card: a locked test says so, an open one starts the lesson screen's test-out on its questions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeTestOutCardTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    @After fun prefsBack() {
        AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").remove("test_out_confirm").commit()
    }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun aLockedTestSaysSoAndAnOpenOneStartsItsTestOut() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).putBoolean("test_out_confirm", false).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            home?.binding != null
        })
        assertTrue(idleUntil { home!!.isDataLoadedOnce })
        // Once the course's own rows are in, the first lesson and a test over it take their place.
        home!!.courseViewModel.units.value = listOf(
            LessonHeader("2", 1, "greetings", 0, "Greetings", 0, "lesson", 0, 1, 0, "en", 1, false),
            TestInfo("2", 1, 1, 300, 1, listOf("q1", "q2"), listOf("k1", "k2"), "2", 2),
        )
        val list = home!!.binding!!.recyclerView
        fun card(): View? = list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.home_test_button)
        assertTrue(idleUntil { card() != null })

        while (shadowOf(main).nextStartedActivityForResult != null) { /* what the main screen opened on its own */ }
        // No lesson reached yet: the test is locked.
        card()!!.performClick()
        // The app's styled toast: its own view with the message.
        fun toastTexts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { toastTexts(v.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(idleUntil { main.getString(R.string.msg_locked_test) in toastTexts(ShadowToast.getLatestToast()?.view) })
        assertEquals(null, shadowOf(main).peekNextStartedActivityForResult())

        // Every lesson open: the test-out starts on the test's questions.
        home!!.lessonAdapter!!.allUnlocked = true
        home!!.lessonAdapter!!.notifyItemChanged(1)
        // Past the buttons' double-tap guard (half a second on the wall clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(600)
        card()!!.performClick()
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LessonActivity::class.java.name, started.component!!.className)
        assertEquals("[\"q1\",\"q2\"]", started.getStringExtra("TEST_OUT_IDS"))
    }
}
