package alphabet.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The kana chart, the third page of the alphabet tab: the hiragana table from the app's bundled alphabet
 * data, and a tap on a cell, a row button or a column button asks the speech endpoint for its kana.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class KanaChartTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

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

    /** The speech texts the app asks the server for after [tap]. */
    private fun spokenAfter(expected: String, tap: () -> Unit): List<String> {
        val speech = stubserver.StubServer.backend().speechTexts
        val before = speech.size
        tap()
        idleUntil { speech.drop(before).contains(expected) }
        return speech.drop(before)
    }

    @Test fun theChartShowsTheKanaAndPlaysACellARowAndAColumn() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var home: AlphabetHomeFragment? = null
        idleUntil { home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull(); home?.view != null }
        // The chart tab of the script tabs.
        (home!!.binding!!.tabs as TabLayout).getTabAt(2)!!.select()
        var chart: KanaChartFragment? = null
        assertTrue("the chart shows the hiragana table and its row buttons", idleUntil {
            chart = home!!.childFragmentManager.fragments.filterIsInstance<KanaChartFragment>().firstOrNull { it.view != null }
            chart?.binding?.let { (it.leftRow as LinearLayout).childCount > 0 } == true
        })
        val b = chart!!.binding!!
        val grid = b.recyclerView as RecyclerView
        assertEquals(listOf("あ", "a"), texts(grid.findViewHolderForAdapterPosition(0)!!.itemView).filter { it.isNotEmpty() }.take(2))
        // Eleven rows of five (the や, わ and ん rows hold gaps), a button per row and per column.
        assertEquals(55, chart!!.items.size)
        assertEquals(11, (b.leftRow as LinearLayout).childCount)
        assertEquals(5, (b.rightRow as LinearLayout).childCount)

        assertEquals("a cell speaks its kana", "あ",
            spokenAfter("あ") { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }.firstOrNull())
        assertEquals("the second row starts with か", "か",
            spokenAfter("か") { (b.leftRow as LinearLayout).getChildAt(1).performClick() }.firstOrNull())
        assertEquals("the second column starts with い", "い",
            spokenAfter("い") { (b.rightRow as LinearLayout).getChildAt(1).performClick() }.firstOrNull())
    }
}
