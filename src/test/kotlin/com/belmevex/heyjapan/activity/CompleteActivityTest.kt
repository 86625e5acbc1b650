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
import com.belmevex.heyjapan.database.ResultDB
import com.belmevex.heyjapan.fragment.BottomSheetTheory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** A tap on a view that the screen laid out: shown and of some size, as a finger needs it. */
    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    /**
     * The Numbers unit from its row in the unit list, One answered right and Two wrong (then right
     * when asked again): the complete page shows the score 1 / 2, its EXP (1, and 3 bonus for one
     * miss) added to the learner's experience, and its Continue closes it back to the unit list.
     */
    @Test fun showsTheUnitsScoreAndAddsItsExp() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val units = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = units.findViewById<RecyclerView>(R.id.rv_unit)
        idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.width ?: 0 > 0 }
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.item_content))
        val quiz = Robolectric.buildActivity(QuestionsActivity::class.java, shadowOf(units).nextStartedActivityForResult.intent)
            .setup().get()
        val frame = quiz.findViewById<ViewGroup>(R.id.fragment_question)
        for (romaji in listOf("ichi", "go", "ni")) {
            idleUntil { frame.childCount == 1 && (frame.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(R.id.rv_answer).let { it.childCount == 3 && it.getChildAt(2).height > 0 } }
            val question = frame.getChildAt(0) as ViewGroup
            val answers = question.findViewById<RecyclerView>(R.id.rv_answer)
            tap((0 until answers.childCount).map { answers.getChildAt(it) }.single { romaji in texts(it) }.findViewById(R.id.view_answer))
            val check = question.findViewById<View>(R.id.btn_check)
            idleUntil { check.isShown && check.width > 0 }
            tap(check)
            idleUntil { quiz.findViewById<View>(R.id.btn_next).let { it.isShown && it.width > 0 } }
            looper.idleFor(Duration.ofSeconds(2))
            tap(quiz.findViewById(R.id.btn_next))
            idleUntil { quiz.isFinishing || frame.getChildAt(0) !== question }
        }

        // The preferences file CompleteActivity keeps the learner's experience in.
        val preferences = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        val experienceBefore = preferences.getInt("experience", 0)
        val complete = Robolectric.buildActivity(CompleteActivity::class.java, shadowOf(quiz).nextStartedActivity).setup().get()
        val next = complete.findViewById<View>(R.id.btn_next)
        idleUntil { next.isShown && next.width > 0 }
        val shown = texts(complete.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("You passed unit 2 of Numbers", "1 / 2", "Continue")))
        val basic = complete.findViewById<TextView>(R.id.tv_exp_basic).text.toString().toInt()
        val bonus = complete.findViewById<TextView>(R.id.tv_exp_bonus).text.toString().toInt()
        assertEquals(1, basic)
        assertEquals(3, bonus)
        assertEquals(experienceBefore + basic + bonus, preferences.getInt("experience", 0))

        looper.idleFor(Duration.ofSeconds(1))
        tap(next)
        assertTrue(complete.isFinishing)
    }

    /**
     * The lesson summary's sheet closed before the lesson's words and grammar arrive: they are
     * still kept when they come, and the complete page stays open.
     */
    @Test fun summaryClosedBeforeItsTheoryArrives() {
        ResultDB.deleteResult("4word")
        ResultDB.deleteResult("4grammar")
        val intent = Intent(RuntimeEnvironment.getApplication(), CompleteActivity::class.java)
            .putExtra("NAME", "Numbers").putExtra("LESSON", 2).putExtra("ID", "4").putExtra("KEY_ID", "numbers")
            .putExtra("TAG", "lesson").putExtra("TOTAL", 3).putExtra("TOTAL_QUESTION", 2).putExtra("PASS_QUESTION", 1)
        val complete = Robolectric.buildActivity(CompleteActivity::class.java, intent).setup().get()
        val summary = complete.findViewById<View>(R.id.card_tom_tat_bai_hoc)
        idleUntil { summary.isShown && summary.width > 0 }
        summary.performClick()
        complete.supportFragmentManager.executePendingTransactions()
        (complete.supportFragmentManager.fragments.single { it is BottomSheetTheory } as BottomSheetTheory).dismissNow()
        idleUntil { ResultDB.checkExistResult("4word") && ResultDB.checkExistResult("4grammar") }
        looper.idle()
        assertFalse(complete.isFinishing)
    }
}
