package app.dispatch6

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import app.alphabet3.LessonType
import app.course.model.Lesson
import app.course.model.LessonRef
import app.course.model.LessonStyle
import app.course.model.UnitGravity
import app.course.model.UnitInfo
import app.onboarding2.AccessStateObserver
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
import java.time.Duration

/**
 * A unit opened from the learning home reports back: a finished unit scrolls the list to the next one, a failed
 * test-out opens the premium sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeLessonResultTest {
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

    @Test fun aFinishedUnitScrollsToTheNextAndAFailedTestOutOpensThePremiumSheet() {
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
        // Once the course's own rows are in, lesson 2's thirty units take their place.
        home!!.courseViewModel.units.value = (1..30).map {
            UnitInfo("2", it, 1, "greetings", it, "Unit $it", "", 30, 1, 0, LessonType.PRACTICE, 200, UnitGravity.CENTER,
                LessonStyle.INTERACTIVE, false, it, 0, null, null, false)
        }
        assertTrue(idleUntil { home!!.lessonAdapter!!.itemCount == 30 })

        // Unit 20 opened and finished: the lesson screen answers 1001 with the lesson and unit ids.
        val lesson = Lesson(30, "Greetings", "lesson", 1, "en", 1, null, null, "2", "greetings", null, 30, null, null, null, false)
        HomeLearningFragment.launchLessonOrQuestions(home!!, lesson, 0, 20, LessonRef.ACTIVE, 20, LessonType.PRACTICE)
        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(LessonActivity::class.java.name, opened.intent.component!!.className)
        shadowOf(main).receiveResult(opened.intent, 1001, Intent().putExtra("ID", "2").putExtra("UNIT_ID", 20))
        val list = home!!.binding!!.recyclerView
        // Unit 21 (position 20) is brought up with the row before it on top.
        assertTrue(idleUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 19 })
        assertTrue(home!!.unitCompleteAnimation)

        // A test-out that fails answers 1002.
        home!!.startTestOut(listOf("q1"), listOf("k1"), "2", null, 0)
        val testOut = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(testOut.intent, 1002, null)
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is com.google.android.material.bottomsheet.BottomSheetDialogFragment } })
    }
}
