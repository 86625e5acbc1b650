package com.belmevex.heyjapan.activity.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import org.junit.Assert.assertEquals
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
 * The unit list of a lesson: the lesson's units from the server stand-in (lessons/lesson) after the
 * theory row, and a unit's row opens the unit quiz on that unit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class UnitActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun listsTheLessonsUnitsAndOpensTheQuizOfOne() {
        val context = RuntimeEnvironment.getApplication()
        // The extras the home's lesson card gives the unit list (login.ActionTask, kind 9).
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "2").putExtra("KEY_ID", "greetings").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 2).putExtra("NAME", "Greetings").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val activity = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_unit)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Hello", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.findViewById<View>(R.id.item_content).performClick()
        looper.idle()
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(QuestionsActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("ID"))
        assertEquals(1, next.getIntExtra("POS", -1))
    }
}
