package app.dispatch6

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.course.model.LessonHeader
import app.course.model.UnitInfo
import app.home.holders.RelativeHolder
import app.lesson2.TelveNoDialog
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
 * The learning home lists the selected course's lessons and units from the start (the server's course detail), and a
 * unit's tap downloads its lesson and opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeCourseUnitsTest {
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

    @Test fun theHomeListsTheSelectedCoursesUnits() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            (home?.lessonAdapter?.itemCount ?: 0) > 0
        })
        val rows = home!!.lessonAdapter!!.currentList
        val greetings = rows.filterIsInstance<LessonHeader>().first { it.keyId == "greetings" }
        assertEquals("Greetings", greetings.lessonName)
        // The lesson's unit follows its header, in its block.
        val unit = rows[rows.indexOf(greetings) + 1] as UnitInfo
        assertEquals("Hello", unit.unitName)
        assertEquals(greetings.rowIndex, unit.lessonRowIndex)
        assertEquals("Japanese basic course", home!!.courseViewModel.currentCourse!!.courseTitle)
        // The lesson's card shows its progress in numbers: none of its units done yet.
        assertTrue(idleUntil { home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(rows.indexOf(greetings)) != null })
        val card = home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(rows.indexOf(greetings)) as app.home.holders.LinearButtonHolder
        assertEquals("0/${greetings.unitsCount + greetings.unitNonRequireFirst} units", card.binding.extraView.text.toString())
        assertTrue(idleUntil { home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(rows.indexOf(unit)) != null })
        // A tap on the unit offers its lesson's download (it is not on the device yet): the download sheet, on the lesson's key.
        var offered: Fragment? = null
        home!!.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is TelveNoDialog) offered = f }
        }, false)
        val holder = home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(rows.indexOf(unit)) as RelativeHolder
        holder.binding.unitView.binding.thirdView.performClick()
        assertTrue(idleUntil { offered != null })
        assertEquals("greetings", offered!!.requireArguments().getString("lessonId"))
        // Once the package is in, the lesson screen opens on that unit.
        while (shadowOf(main).nextStartedActivityForResult != null) { /* what the main screen opened on its own */ }
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val opened = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LessonActivity::class.java.name, opened.component!!.className)
        assertEquals("greetings", opened.getStringExtra("KEY_ID"))
        assertEquals(1, opened.getIntExtra("UNIT_ID", -1))
    }
}
