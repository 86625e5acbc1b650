package com.belmevex.heyjapan.activity.exam

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The exam result as a submitted mock test opens it: the breakdown by section computed from the test's
 * question set and the stored answer sheet, pass or fail against the pass score, and the review rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ExamResultTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test fun showsTheBreakdownOfTheSubmittedTest() {
        val hub = Robolectric.buildActivity(JLPTExamActivity::class.java, Intent(RuntimeEnvironment.getApplication(), JLPTExamActivity::class.java)).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycle_exam)
        waitFor { (list.findViewHolderForAdapterPosition(0)?.itemView?.width ?: 0) > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val test = Robolectric.buildActivity(JLPTTestActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        waitFor { test.findViewById<View>(R.id.line_card_start).visibility == View.VISIBLE }
        test.findViewById<View>(R.id.card_start).performClick()
        looper.idleFor(Duration.ofSeconds(3))
        test.findViewById<View>(R.id.crad_submit).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_yes).performClick()
        looper.idle()

        val result = Robolectric.buildActivity(JLPTResultExamActivity::class.java, shadowOf(test).nextStartedActivity).setup().get()
        looper.idle()
        // N5 Test 1: one kanji-reading and one grammar question (writing), one listening question; none answered.
        assertEquals("0/2", result.findViewById<TextView>(R.id.tvScoreW).text.toString())
        assertEquals("0/1", result.findViewById<TextView>(R.id.tvScoreL).text.toString())
        assertEquals("0/3", result.findViewById<TextView>(R.id.tvScoreTotal).text.toString())
        assertEquals(result.getString(R.string.result_tb_notpass), result.findViewById<TextView>(R.id.tvPassed).text.toString())
        assertTrue(result.findViewById<RecyclerView>(R.id.recycle_result_explain).adapter!!.itemCount > 0)
    }
}
