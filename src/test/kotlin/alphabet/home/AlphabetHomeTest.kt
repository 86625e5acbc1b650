package alphabet.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
 * The alphabet tab of the main screen as the user opens it from the navigation bar: the script tabs, the
 * roadmap of each script from the server stand-in's alphabet map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AlphabetHomeTest {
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

    /** The main screen with its alphabet tab tapped in the navigation bar. */
    private fun openAlphabetTab(): AlphabetHomeFragment {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val nav = main.findViewById<OldMainNavigationView>(R.id.navigation_view)
        nav.getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OldMainNavigationView.TAB_ALPHABET, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        var home: AlphabetHomeFragment? = null
        idleUntil { home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull(); home?.view != null }
        return home!!
    }

    @Test fun theTabShowsTheScriptsAndTheRoadmapFromTheServer() {
        val home = openAlphabetTab()
        val tabs = home.binding!!.tabs as TabLayout
        assertEquals(
            listOf(R.string.hiragana, R.string.katakana, R.string.lbl_alphabet_mix).map { home.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() },
        )
        // The hiragana roadmap lists the lessons of the server's alphabet map.
        var roadmap: AlphabetHomeFragment2? = null
        assertTrue("the roadmap shows the server's lessons", idleUntil {
            roadmap = home.childFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment2>().firstOrNull { it.view != null }
            // Each group row lists its topic and its lessons; the first lesson of the server's hiragana map is あ.
            roadmap?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { texts(it).containsAll(listOf("Vowels", "あ")) } == true
        })
    }
}
