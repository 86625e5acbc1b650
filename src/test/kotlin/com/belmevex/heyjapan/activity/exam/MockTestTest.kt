package com.belmevex.heyjapan.activity.exam

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.database.DataDB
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
 * The mock test as the exam hub opens it: the test's question set from the server stand-in
 * (Questions/testJlpt), one page per part; started, the timer runs, and a submission stores the
 * scored answer sheet and opens the result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class MockTestTest {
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

    @Test fun loadsThePartsRunsTheTimerAndStoresTheSubmission() {
        val hub = Robolectric.buildActivity(JLPTExamActivity::class.java, Intent(RuntimeEnvironment.getApplication(), JLPTExamActivity::class.java)).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycle_exam)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(hub).nextStartedActivity

        val test = Robolectric.buildActivity(JLPTTestActivity::class.java, open).setup().get()
        val start = test.findViewById<View>(R.id.line_card_start)
        waitFor { start.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals("N5 " + test.getString(R.string.test_subject) + " 1", test.findViewById<TextView>(R.id.txt_title_exam).text.toString())
        val pager = test.findViewById<ViewPager>(R.id.view_page_alphabet)
        assertEquals(3, pager.adapter!!.count)

        test.findViewById<View>(R.id.card_start).performClick()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, test.findViewById<View>(R.id.line_test).visibility)

        test.findViewById<View>(R.id.crad_submit).performClick()
        looper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_no).performClick()
        looper.idle()
        assertTrue(DataDB.checkExistData("5_501_answer.json", ""))
        val result = shadowOf(test).nextStartedActivity
        assertEquals(JLPTResultExamActivity::class.java.name, result.component!!.className)
        assertEquals(501, result.getIntExtra("ID_EXAM", 0))
    }
}
