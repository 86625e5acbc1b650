package alphabet.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The hiragana roadmap of the alphabet tab: the current lesson of the server's alphabet map opens the alphabet
 * lesson; a lesson of the second day group asks a guest to sign in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AlphabetRoadmapTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun lines(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lines(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun theCurrentLessonOpensTheAlphabetLessonAndALaterGroupAsksAGuestToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var roadmap: AlphabetHomeFragment2? = null
        val line = { text: String ->
            roadmap?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { lines(it).firstOrNull { l -> l.text.toString() == text } }
        }
        idleUntil {
            roadmap = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull()
                ?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<AlphabetHomeFragment2>()?.firstOrNull { it.view != null }
            // あ is the current lesson once the progress is in.
            line("あ") != null && (roadmap!!.adapter!!.currentList.firstOrNull() as? content.text.GroupFiveUiModel)
                ?.lessons?.firstOrNull()?.visualState?.name == "CURRENT"
        }
        assertNotNull("the roadmap lists the server's first lesson", line("あ"))

        line("あ")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AlphabetLessonActivity::class.java.name, next?.component?.className)
        assertEquals("h_a", next.getStringExtra("alphabet_lesson_key_id"))
        assertEquals("lesson", next.getStringExtra("alphabet_lesson_entry_mode"))

        // か is in day group 2: a guest is asked to sign in first.
        idleUntil { line("か") != null }
        line("か")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signIn = shadowOf(main).nextStartedActivity
        assertEquals("sign_in", signIn?.getStringExtra("extra_mode"))
    }
}
