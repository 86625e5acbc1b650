package app.lesson2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** The learning home's lesson card icon opens the lesson's sheet, which lists the lesson's units. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class LessonSheetTest {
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

    private fun View.seen() = isShown && width > 0 && height > 0

    @Test fun theLessonIconOpensItsUnitsSheet() {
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
        val hiragana = rows.indexOf(rows.filterIsInstance<LessonHeader>().first { it.lessonName == "Hiragana" })
        var icon: View? = null
        assertTrue(idleUntil {
            icon = home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(hiragana)?.itemView?.findViewById(R.id.lesson_header_icon)
            icon?.seen() == true
        })
        icon!!.performClick()

        // The sheet: the lesson's name over its units, each unit's name with its line (a practice unit's).
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            val sheet = home!!.childFragmentManager.fragments.filterIsInstance<LessonSheetFragment>().firstOrNull()
            list = sheet?.view?.findViewById(R.id.lesson_units_list)
            (list?.childCount ?: 0) > 0 && list!!.getChildAt(0).seen()
        })
        val title = list!!.rootView.findViewById<TextView>(R.id.lesson_units_title)
        assertEquals("Hiragana", title.text.toString())
        assertTrue(title.seen() && list!!.rootView.findViewById<View>(R.id.lesson_units_close).seen())
        assertEquals(1, list!!.adapter!!.itemCount)
        val unit = list!!.getChildAt(0)
        val name = unit.findViewById<TextView>(R.id.text_title)
        val line = unit.findViewById<TextView>(R.id.category_mask_view)
        assertEquals("Vowels", name.text.toString())
        assertEquals("Read あ and い", line.text.toString())
        assertTrue(name.seen() && line.seen() && unit.findViewById<View>(R.id.close_button_06cf).seen())
    }
}
