package com.belmevex.heyjapan.activity.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
 * The unit quiz as the unit list opens it: the unit's questions (stored by the unit list from the
 * server stand-in) one by one, each answered and checked, and at the end the lesson-complete screen
 * with the score.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class QuestionsActivityTest {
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

    /** Picks the answer row showing [romaji] on the question shown, checks it and goes on. */
    private fun answer(quiz: QuestionsActivity, meaning: String, romaji: String) {
        val question = quiz.findViewById<ViewGroup>(R.id.fragment_question).getChildAt(0) as ViewGroup
        assertEquals(meaning, question.findViewById<TextView>(R.id.tv_mean).text.toString())
        val answers = question.findViewById<RecyclerView>(R.id.rv_answer)
        answers.measure(0, 0)
        answers.layout(0, 0, 1080, 2000)
        val rows = (0 until answers.childCount).map { answers.getChildAt(it) }
        assertEquals(3, rows.size)
        rows.single { romaji in texts(it) }.findViewById<View>(R.id.view_answer).performClick()
        looper.idle()
        question.findViewById<View>(R.id.btn_check).performClick()
        idleUntil { quiz.findViewById<View>(R.id.layout_result).visibility == View.VISIBLE }
        looper.idleFor(Duration.ofSeconds(2))
        quiz.findViewById<View>(R.id.btn_next).performClick()
        val frame = quiz.findViewById<ViewGroup>(R.id.fragment_question)
        idleUntil { quiz.isFinishing || (frame.childCount == 1 && frame.getChildAt(0) !== question) }
    }

    @Test fun answersTheUnitsQuestionsAndCompletesTheLesson() {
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
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_content).performClick()
        looper.idle()

        val quiz = Robolectric.buildActivity(QuestionsActivity::class.java, shadowOf(units).nextStartedActivityForResult.intent)
            .setup().get()
        idleUntil { quiz.findViewById<ViewGroup>(R.id.fragment_question).childCount > 0 }
        answer(quiz, "One", "ichi")
        answer(quiz, "Two", "ni")

        val complete = shadowOf(quiz).nextStartedActivity
        assertEquals("com.belmevex.heyjapan.activity.CompleteActivity", complete.component!!.className)
        assertEquals(2, complete.getIntExtra("TOTAL_QUESTION", -1))
        assertEquals(2, complete.getIntExtra("PASS_QUESTION", -1))
    }
}
