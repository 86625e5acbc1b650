package app.callback

import android.os.Looper
import android.view.View
import app.course.model.TestInfo
import app.dispatch6.HomeLearningFragment
import app.lesson2.TestOutDialog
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
import java.time.Duration

/**
 * The learning home's test card, as the course's rows hold it (the test after Numbers, over the lessons before it): a tap
 * opens the test-out sheet, which fetches the covered lessons' questions and the test's package, and the lesson player
 * plays them in test-out mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeTestOutCardTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    @After fun prefsBack() {
        AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit()
    }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theCoursesTestCardPlaysTheCoveredLessonsQuestions() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            home?.lessonAdapter?.currentList.orEmpty().any { it is TestInfo }
        })
        val rows = home!!.lessonAdapter!!.currentList
        val position = rows.indexOfFirst { it is TestInfo }
        assertEquals(listOf("alphabet", "greetings", "numbers"), (rows[position] as TestInfo).testKeyIds)
        val list = home!!.binding!!.recyclerView
        list.scrollToPosition(position)
        fun card(): View? = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.home_test_button)
        assertTrue(idleUntil { card() != null })

        while (shadowOf(main).nextStartedActivityForResult != null) { /* what the main screen opened on its own */ }
        card()!!.performClick()
        assertTrue(idleUntil { home!!.childFragmentManager.fragments.any { it is TestOutDialog } })
        // The sheet fetches the questions and the test's package, then hands over to the lesson player.
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LessonActivity::class.java.name, intent.component!!.className)
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get()
        assertTrue(lesson.lessonViewModel.isTestOut)
        assertTrue(idleUntil {
            lesson.lessonViewModel.questionsLiveData.value?.map { it.questionId } == listOf("a1q1", "a1q2", "g1q1", "g1q2", "n1q1", "n1q2")
        })
    }
}
