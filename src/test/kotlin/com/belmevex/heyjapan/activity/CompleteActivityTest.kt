package com.belmevex.heyjapan.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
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
 * The lesson-complete screen as the unit quiz opens it at its end: the score of the unit and the
 * EXP it earns, added to the learner's experience.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class CompleteActivityTest {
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

    @Test fun showsTheUnitsScoreAndAddsItsExp() {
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
        val frame = quiz.findViewById<ViewGroup>(R.id.fragment_question)
        // Both questions answered right: "ichi" for One, then "ni" for Two.
        for (romaji in listOf("ichi", "ni")) {
            idleUntil { frame.childCount == 1 }
            val question = frame.getChildAt(0) as ViewGroup
            val answers = question.findViewById<RecyclerView>(R.id.rv_answer)
            answers.measure(0, 0)
            answers.layout(0, 0, 1080, 2000)
            (0 until answers.childCount).map { answers.getChildAt(it) }.single { romaji in texts(it) }
                .findViewById<View>(R.id.view_answer).performClick()
            looper.idle()
            question.findViewById<View>(R.id.btn_check).performClick()
            idleUntil { quiz.findViewById<View>(R.id.layout_result).visibility == View.VISIBLE }
            looper.idleFor(Duration.ofSeconds(2))
            quiz.findViewById<View>(R.id.btn_next).performClick()
            idleUntil { quiz.isFinishing || (frame.childCount == 1 && frame.getChildAt(0) !== question) }
        }

        // The preferences file CompleteActivity keeps the learner's experience in.
        val preferences = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        val experienceBefore = preferences.getInt("experience", 0)
        val complete = Robolectric.buildActivity(CompleteActivity::class.java, shadowOf(quiz).nextStartedActivity).setup().get()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("2 / 2", complete.findViewById<TextView>(R.id.tv_result).text.toString())
        val basic = complete.findViewById<TextView>(R.id.tv_exp_basic).text.toString().toInt()
        val bonus = complete.findViewById<TextView>(R.id.tv_exp_bonus).text.toString().toInt()
        assertEquals(2, basic)
        assertEquals(experienceBefore + basic + bonus, preferences.getInt("experience", 0))
    }
}
