package app.debug2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bubble.BubbleView
import app.bubble.TabbedBottomSheetFragment
import app.debug.EventDetailFragment
import app.dispatch9.HistoryFragment
import com.belmevex.heyjapan.App
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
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
 * The debug console of test mode: on a start after a tester turned test mode and its event log on, each
 * screen carries the debug bubble; a tap opens the console sheet, whose event tab lists the app's
 * analytics events, and a row opens the event's detail sheet, which copies it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi", application = DebugConsoleTest.TesterApp::class)
class DebugConsoleTest {
    /** The app as it starts after the tester's earlier session stored the test-mode switches. */
    class TesterApp : App() {
        override fun onCreate() {
            getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE).edit()
                .putBoolean("test_mode_active", true).putBoolean("test_mode_debug_event_active", true).commit()
            super.onCreate()
        }
    }

    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, cond())
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test fun bubbleOpensTheConsoleWithTheAppsEvents() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        AnalyticsManager.getInstance().logEvent(null, "home_intro_alphabet_view")
        val bubble = views(main.window.decorView).filterIsInstance<BubbleView>().single()
        bubble.performClick()
        val fm = main.supportFragmentManager
        var sheet: TabbedBottomSheetFragment? = null
        idleUntil("the console sheet") { sheet = fm.findFragmentByTag("DebugConsole") as? TabbedBottomSheetFragment; sheet?.view != null }
        var events: HistoryFragment? = null
        idleUntil("the event tab lists the event") {
            events = sheet!!.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()
            events?.view?.let { v -> views(v).any { it is TextView && it.text.toString() == "home_intro_alphabet_view" } } == true
        }
        val row = views(events!!.requireView()).first { it is TextView && it.text.toString() == "home_intro_alphabet_view" }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The detail sheet opens over the console, in the console's fragments.
        val consoleFm = sheet!!.childFragmentManager
        idleUntil("the event's detail sheet") { (consoleFm.findFragmentByTag("DebugEventDetail") as? EventDetailFragment)?.view != null }
        val detail = consoleFm.findFragmentByTag("DebugEventDetail") as EventDetailFragment
        assertTrue(views(detail.requireView()).any { it is TextView && it.text.contains("home_intro_alphabet_view") })
        // Its copy button puts the event's text on the clipboard.
        views(detail.requireView()).first { it is ImageButton && it.hasOnClickListeners() }.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.startsWith("event: home_intro_alphabet_view"))
    }
}
