package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.actions.StudyMenuFragment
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
 * The test sheet that the test-mode screen's own code shows: opened with "open_bf_test_data", it shows the Black
 * Friday test-data sheet, whose step buttons open the event's smash screen at that step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class TestModeSheetsTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, done())
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test fun blackFridayStepsSheetOpensTheSmashScreenAtAStep() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(TestModeActivity::class.java,
            Intent(app, TestModeActivity::class.java).putExtra("open_bf_test_data", true)).setup().get()
        val fm = screen.supportFragmentManager
        idleUntil("the Black Friday test-data sheet") {
            (fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as? StudyMenuFragment)?.view != null
        }
        val sheet = fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as StudyMenuFragment
        // Step C of the event catalog: 27% left, 11 s.
        val step = views(sheet.requireView()).first { it is TextView && it.text.toString() == "C 27%" }
        generateSequence(step) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("SMASH", next.getStringExtra("screen"))
        assertEquals(27, next.getIntExtra("smash_percent", -1))
        assertEquals(11, next.getIntExtra("smash_left_s", -1))
    }
}
