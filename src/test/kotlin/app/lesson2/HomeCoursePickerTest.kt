package app.lesson2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.course.model.LessonHeader
import app.dispatch6.HomeLearningFragment
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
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
 * The learning home's course button opens the course picker, which lists the server's courses;
 * choosing one changes the home's course, and the home lists that course's lessons. The picker lists
 * the selected course's lessons, and picking one of another course's sends the home to it, scrolled to that lesson.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeCoursePickerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    // The switch and the picked course stay in the app's preferences: put them back for the test classes that follow.
    @After fun newHomeSwitchOff() {
        AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").remove("course_selected").commit()
        AppPreferences.getInstance().lessonTopicSelected = null
    }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    /** A tap where a finger could: the view is shown and has a size. */
    private fun tap(view: View) {
        assertTrue("$view is shown with a size", view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
    }

    @Test fun thePickerChangesTheHomesCourse() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            home?.lessonAdapter?.currentList.orEmpty().any { it is LessonHeader && it.keyId == "family" }
        })
        val courseName = home!!.requireView().findViewById<TextView>(R.id.private_course_name)
        assertEquals("Japanese basic course", courseName.text.toString())

        // The course button's own button, which takes its taps.
        tap(courseName.parent as View)
        var picker: HomeLearningCoursePickerFragment? = null
        assertTrue("the picker lists both courses", idleUntil {
            picker = home!!.childFragmentManager.findFragmentByTag("HomeLearningCoursePickerDialog") as HomeLearningCoursePickerFragment?
            picker?.binding?.view3?.let { it.childCount == 2 && it.getChildAt(1).height > 0 } == true
        })
        // Under the courses, the basic course's lessons, each row a lesson with its units.
        val lessons = picker!!.binding!!.view4
        fun rows() = (0 until lessons.childCount).map { (lessons.getChildAt(it) as TextView).text.toString() }
        assertTrue("the picker lists the basic course's lessons", idleUntil {
            rows().map { it.substringBefore(" (") } == listOf("Hiragana", "Greetings", "Saying hello", "Numbers", "Family", "Food")
        })
        val travel = picker!!.binding!!.view3.getChildAt(1) as TextView
        assertEquals("Japanese for travel", travel.text.toString())
        tap(travel)
        assertTrue("the picker lists the travel course's lessons", idleUntil { rows().map { it.substringBefore(" (") } == listOf("Greetings", "Numbers", "Food") })
        tap(lessons.getChildAt(2))

        // The home follows: the travel course is stored and named on its button, its lessons are listed and it went to Food.
        assertTrue("the home lists the travel course's lessons and shows Food", idleUntil {
            val shown = (home!!.binding!!.recyclerView.layoutManager as LinearLayoutManager).let { it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition() }
            home!!.lessonAdapter!!.currentList.filterIsInstance<LessonHeader>().map { it.keyId } == listOf("greetings", "numbers", "food") &&
                home!!.indexOfLesson("food") in shown && home!!.selectedLessonKey == null
        })
        assertEquals("Japanese for travel", courseName.text.toString())
        assertTrue(AppPreferences.getInstance().prefs.getString("course_selected", "")!!.contains("8a1f0c2e7b3d4e5f9a6b7c8d9e0f1a2b"))
        assertTrue(picker!!.dialog == null || !picker!!.dialog!!.isShowing)
    }
}
