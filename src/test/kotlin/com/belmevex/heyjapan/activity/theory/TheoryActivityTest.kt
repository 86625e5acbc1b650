package com.belmevex.heyjapan.activity.theory

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.UnitActivity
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
 * The theory of a lesson as the unit list's first row opens it: the vocabulary and grammar tabs
 * with the lesson's words and grammar points from the server stand-in (theorizes/listTheory).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class TheoryActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun showsTheLessonsWordsAndGrammar() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val units = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = units.findViewById<RecyclerView>(R.id.rv_unit)
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_content).performClick()
        looper.idle()
        val next = shadowOf(units).nextStartedActivity
        assertEquals(TheoryActivity::class.java.name, next.component!!.className)

        val theory = Robolectric.buildActivity(TheoryActivity::class.java, next).setup().get()
        idleUntil { "〜つ" in texts(theory.window.decorView) }
        val shown = texts(theory.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("ichi", "One", "ni", "Two", "〜つ", "Counts things: ひとつ, ふたつ")))
    }
}
