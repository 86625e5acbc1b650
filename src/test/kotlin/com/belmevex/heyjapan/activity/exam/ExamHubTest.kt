package com.belmevex.heyjapan.activity.exam

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.AccountActivity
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
 * The exam hub as the account screen's "exam" target opens it: the N5 mock exams from the server
 * stand-in (Questions/listJlpt), and a row opens the mock test of that exam.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ExamHubTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun listsTheLevelsExamsAndOpensTheTestOfOne() {
        val account = Robolectric.buildActivity(AccountActivity::class.java).create().get()
        account.navigateTo("exam")
        val open = shadowOf(account).nextStartedActivity
        assertEquals(JLPTExamActivity::class.java.name, open.component!!.className)

        val hub = Robolectric.buildActivity(JLPTExamActivity::class.java, open).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycle_exam)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertEquals(2, list.adapter!!.itemCount)
        looper.idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.width > 0 && row.height > 0)
        assertEquals("N5 Test 1", row.findViewById<TextView>(R.id.txt_name_exam).text.toString())

        row.performClick()
        val test = shadowOf(hub).nextStartedActivity
        assertEquals(JLPTTestActivity::class.java.name, test.component!!.className)
        assertEquals(5, test.getIntExtra("LEVEL_JLPT", 0))
        assertEquals(true, test.getStringExtra("JSON_EXAM")!!.contains("\"id\":501"))
    }
}
