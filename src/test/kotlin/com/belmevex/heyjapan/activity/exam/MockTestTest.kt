package com.belmevex.heyjapan.activity.exam

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment
import com.belmevex.heyjapan.database.DataDB
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestPartFragment
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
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
 * (Questions/testJlpt), one page per part; started, the timer runs, the learner's picks in each part
 * go into the answer sheet, and a submission stores the scored sheet and opens the result screen.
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

    /** A finger's tap at the view's centre once the screen has laid it out: whatever view lies there takes it. */
    private fun tap(v: View) {
        waitFor { v.isShown && v.width > 0 && v.height > 0 }
        assertTrue(v.isShown && v.width > 0 && v.height > 0)
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { v.rootView.dispatchTouchEvent(it) }.recycle()
            looper.idle()
        }
    }

    /** Draws the window as a phone's frame does; the pager's page change scrolls only while drawn. */
    private fun draw(v: View) {
        val root = v.rootView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    @Test fun loadsThePartsRunsTheTimerAndStoresTheSubmission() {
        val hub = Robolectric.buildActivity(JLPTExamActivity::class.java, Intent(RuntimeEnvironment.getApplication(), JLPTExamActivity::class.java)).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycle_exam)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val open = shadowOf(hub).nextStartedActivity

        val test = Robolectric.buildActivity(JLPTTestActivity::class.java, open).setup().get()
        val start = test.findViewById<View>(R.id.line_card_start)
        waitFor { start.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals("N5 " + test.getString(R.string.test_subject) + " 1", test.findViewById<TextView>(R.id.txt_title_exam).text.toString())
        val pager = test.findViewById<ViewPager>(R.id.view_page_alphabet)
        assertEquals(3, pager.adapter!!.count)

        tap(test.findViewById(R.id.txt_card_start))
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, test.findViewById<View>(R.id.line_test).visibility)

        // N5 Test 1: part 1 answered right (1), part 2 wrong (2 for 1), part 3 left blank.
        val tabs = test.findViewById<TabLayout>(R.id.tab_layout_alphabet)
        fun choice(part: Int) = ((pager.adapter as ViewPagerAdapterFragment).getItem(part) as JLPTTestPartFragment)
            .questionFragments[0].choiceFragment.binding
        waitFor { runCatching { choice(0).txtIdchoiceA.width > 0 }.getOrDefault(false) }
        tap(choice(0).txtIdchoiceA)
        tap(tabs.getTabAt(1)!!.view)
        waitFor { draw(pager); pager.scrollX == pager.width && runCatching { choice(1).txtIdchoiceB.width > 0 }.getOrDefault(false) }
        tap(choice(1).txtIdchoiceB)
        tap(tabs.getTabAt(2)!!.view)

        tap(test.findViewById(R.id.txt_submit))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes))
        assertTrue(DataDB.checkExistData("5_501_answer.json", ""))
        val sheet = Gson().fromJson(DataDB.loadData("5_501_answer.json", ""), ObjectResultExamJLPT::class.java)
        assertEquals(listOf(listOf(1), listOf(2), listOf(-1)), sheet.listAnswer.map { it.hmChoice[0] })
        assertEquals(1, sheet.point)
        val result = shadowOf(test).nextStartedActivity
        assertEquals(JLPTResultExamActivity::class.java.name, result.component!!.className)
        assertEquals(501, result.getIntExtra("ID_EXAM", 0))
    }
}
