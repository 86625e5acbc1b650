package com.belmevex.heyjapan.activity.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.GlobalHelper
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

    /** A tap on a view that the screen laid out: shown and of some size, as a finger needs it. */
    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    /**
     * Picks the answer row showing [romaji] on the question whose meaning is [meaning], checks it and
     * goes on from the result panel; returns whether the panel showed it right (the green panel).
     */
    private fun answer(quiz: QuestionsActivity, meaning: String, romaji: String): Boolean {
        val frame = quiz.findViewById<ViewGroup>(R.id.fragment_question)
        idleUntil { frame.childCount == 1 && (frame.getChildAt(0) as ViewGroup).findViewById<TextView>(R.id.tv_mean).text.toString() == meaning }
        val question = frame.getChildAt(0) as ViewGroup
        assertEquals(meaning, question.findViewById<TextView>(R.id.tv_mean).text.toString())
        val answers = question.findViewById<RecyclerView>(R.id.rv_answer)
        idleUntil { answers.childCount == 3 && answers.getChildAt(2).height > 0 }
        val rows = (0 until answers.childCount).map { answers.getChildAt(it) }
        tap(rows.single { romaji in texts(it) }.findViewById(R.id.view_answer))
        val check = question.findViewById<View>(R.id.btn_check)
        idleUntil { check.isShown && check.width > 0 }
        tap(check)
        val result = quiz.findViewById<View>(R.id.layout_result)
        idleUntil { result.isShown && result.height > 0 }
        looper.idleFor(Duration.ofSeconds(2))
        // The panel's green (right) or red (wrong) background, as the result panel sets it.
        val green = ContextCompat.getDrawable(quiz, R.drawable.bg_green_corner_top_16_light)!!.constantState
        val red = ContextCompat.getDrawable(quiz, R.drawable.bg_button_red_radiustop_16)!!.constantState
        val right = result.background!!.constantState.also { assertTrue(it == green || it == red) } == green
        tap(quiz.findViewById(R.id.btn_next))
        idleUntil { quiz.isFinishing || frame.getChildAt(0) !== question }
        return right
    }

    /**
     * The Numbers unit from its row on the unit list: One answered right, Two wrong and then, asked
     * again, right; the complete page gets the first tries' score.
     */
    @Test fun answersTheUnitsQuestionsAndCompletesTheLesson() {
        val quiz = openQuiz()
        assertTrue(answer(quiz, "One", "ichi"))
        assertFalse(answer(quiz, "Two", "go"))
        assertTrue(answer(quiz, "Two", "ni"))

        val complete = shadowOf(quiz).nextStartedActivity
        assertEquals("com.belmevex.heyjapan.activity.CompleteActivity", complete.component!!.className)
        assertEquals(2, complete.getIntExtra("TOTAL_QUESTION", -1))
        assertEquals(1, complete.getIntExtra("PASS_QUESTION", -1))
    }

    /**
     * The fill-the-blank page as the framework re-creates it, from its arguments alone: a blank picked
     * and checked, the page stays without a callback to report to.
     */
    @Test fun recreatedBlankPageChecksWithoutItsCallback() {
        val quiz = openQuiz()
        val page = com.belmevex.heyjapan.fragment.question.PhoneticEmptyFragment()
        page.arguments = android.os.Bundle().apply {
            putString("CONTENT", """{"answer":["ni"],"text_question":"( x)","corect_answer":["( x)"],"count_question":1}""")
        }
        quiz.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val blank = page.requireView().findViewById<ViewGroup>(R.id.fl_answer).getChildAt(0) as ViewGroup
        (blank.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        page.requireView().findViewById<View>(R.id.btn_check).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(page.isAdded)
    }

    /**
     * The picture page as the framework re-creates it, from its arguments alone: a picture picked and
     * checked, the page stays without a callback to report to.
     */
    @Test fun recreatedPicturePageChecksWithoutItsCallback() {
        val quiz = openQuiz()
        val page = com.belmevex.heyjapan.fragment.question.ImageWordPhoneticFragment()
        page.arguments = android.os.Bundle().apply {
            putString("CONTENT", """{"answer":["いち","に"],"corect_answer":["1"],"count_question":1}""")
        }
        // The screen width that BaseActivity stores, through its Preference singleton that an earlier test's app holds here.
        com.belmevex.heyjapan.utils.helper.PreferenceHelper(quiz, "com.belmevex.heyjapan").setWidthScreen(GlobalHelper.getScreenWidth(quiz))
        quiz.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val pictures = page.requireView().findViewById<ViewGroup>(R.id.layout_image_1)
        idleUntil { pictures.childCount == 2 && pictures.getChildAt(0).height > 0 }
        tap((pictures.getChildAt(0) as ViewGroup).getChildAt(0))
        val check = page.requireView().findViewById<View>(R.id.btn_check)
        idleUntil { check.isShown && check.width > 0 }
        tap(check)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(page.isAdded)
    }

    /**
     * [page] as the framework re-creates it, from its [content] alone, over the quiz: its first answer
     * picked and checked, the page stays without a callback to report to.
     */
    private fun checkRecreatedPage(page: androidx.fragment.app.Fragment, content: String) {
        val quiz = openQuiz()
        page.arguments = android.os.Bundle().apply { putString("CONTENT", content) }
        quiz.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val answers = page.requireView().findViewById<RecyclerView>(R.id.rv_answer)
        idleUntil { answers.childCount == 2 && answers.getChildAt(1).height > 0 }
        tap(answers.getChildAt(0).findViewById(R.id.view_answer))
        val check = page.requireView().findViewById<View>(R.id.btn_check)
        idleUntil { check.isShown && check.width > 0 }
        tap(check)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(page.isAdded)
    }

    @Test fun recreatedListeningPageChecksWithoutItsCallback() {
        checkRecreatedPage(com.belmevex.heyjapan.fragment.question.ListenWordPhoneticFragment(),
            """{"answer":["いち","に"],"corect_answer":["1"],"count_question":1}""")
    }

    @Test fun recreatedReadingPageChecksWithoutItsCallback() {
        checkRecreatedPage(com.belmevex.heyjapan.fragment.question.ReadWordPhoneticFragment(),
            """{"text_question":"One","answer":["一","二"],"romanji_answer":["ichi","ni"],"corect_answer":["1"],"count_question":1}""")
    }

    @Test fun recreatedSentenceMeaningPageChecksWithoutItsCallback() {
        checkRecreatedPage(com.belmevex.heyjapan.fragment.question.SentenceMeanFragment(),
            """{"text_question":"いち","answer":["One","Two"],"corect_answer":["1"],"count_question":1}""")
    }

    /** The first view under [view] that reacts to a tap, or null. */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** A question "あさ" whose word is a grammar point, with [answers] to pick from. */
    private fun grammarQuestion(answers: String) = """{"text_question":"<p>あさ</p>","kana_question":"<p>あさ</p>","romaji_question":"<p>asa</p>",""" +
        """$answers,"count_question":1,"grammar":[{"value":"あさ","grammar":"asa","explain_grammar":"morning"}]}"""

    /**
     * [page] as the framework re-creates it, from its [content] alone, over the quiz, then given the
     * tagger by [tag]: its grammar word tapped, the first choice in [answers] picked and checked, the page
     * stays without callbacks to report to.
     */
    private fun <T : androidx.fragment.app.Fragment> tapWordAndCheckRecreatedPage(page: T, content: String, tag: T.() -> Unit, answers: Int) {
        val quiz = openQuiz()
        page.arguments = android.os.Bundle().apply { putString("CONTENT", content) }
        quiz.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.tag()
        looper.idleFor(Duration.ofMillis(500))
        tap(clickable(page.requireView().findViewById(R.id.fl_question))!!)
        val choices = page.requireView().findViewById<ViewGroup>(answers)
        idleUntil { choices.childCount > 0 && choices.getChildAt(0).height > 0 }
        tap(clickable(choices.getChildAt(0))!!)
        val check = page.requireView().findViewById<View>(R.id.btn_check)
        idleUntil { check.isShown && check.width > 0 }
        tap(check)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(page.isAdded)
    }

    @Test fun recreatedAnswerQuestionPageTapsAWordAndChecksWithoutItsCallbacks() {
        tapWordAndCheckRecreatedPage(com.belmevex.heyjapan.fragment.question.AnswerQuestionFragment(),
            grammarQuestion(""""answer":["朝","夜"],"corect_answer":["1"]"""), { initKuromojiText(net.java.sen.SenFactory.getStringTagger(null)) }, R.id.rv_answer)
    }

    @Test fun recreatedSentenceMergePageTapsAWordAndChecksWithoutItsCallbacks() {
        tapWordAndCheckRecreatedPage(com.belmevex.heyjapan.fragment.question.SentenceMergeMeanFragment(),
            grammarQuestion(""""answer":["morning"],"corect_answer":["morning"]"""), { initKuromojiText(net.java.sen.SenFactory.getStringTagger(null)) }, R.id.fl_choose)
    }

    @Test fun recreatedWordOrderPageTapsAWordAndChecksWithoutItsCallbacks() {
        tapWordAndCheckRecreatedPage(com.belmevex.heyjapan.fragment.question.AnswerMergeQuestionFragment(),
            grammarQuestion(""""answer":["あさ"],"corect_answer":["あさ"]"""), { initKuromojiText(net.java.sen.SenFactory.getStringTagger(null)) }, R.id.fl_choose)
    }

    @Test fun recreatedSentenceMeaningPageTapsAWordAndChecksWithoutItsCallbacks() {
        tapWordAndCheckRecreatedPage(com.belmevex.heyjapan.fragment.question.SentenceMeanFragment(),
            grammarQuestion(""""answer":["Morning","Night"],"corect_answer":["1"]"""), { initKuromojiText(net.java.sen.SenFactory.getStringTagger(null)) }, R.id.rv_answer)
    }

    /**
     * The sentence meaning page given the tagger, on a first part whose reading does not line up with
     * its words: the page falls back to the whole sentence without the tagger, and shows each part once.
     */
    @Test fun sentenceMeaningPageShowsEachPartOnceWhenAPartDoesNotLineUp() {
        val quiz = openQuiz()
        val page = com.belmevex.heyjapan.fragment.question.SentenceMeanFragment()
        page.arguments = android.os.Bundle().apply {
            putString("CONTENT", """{"text_question":"<p>あっ犬</p><p>猫</p>","kana_question":"<p>あっー</p><p>ねこ</p>",""" +
                """"romaji_question":"<p>a</p><p>neko</p>","answer":["One","Two"],"corect_answer":["1"],"count_question":1}""")
        }
        quiz.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.initKuromojiText(net.java.sen.SenFactory.getStringTagger(null))
        assertEquals(2, page.requireView().findViewById<ViewGroup>(R.id.fl_question).childCount)
    }

    /**
     * The question settings as the framework re-creates them, from their arguments alone, over the quiz:
     * the question title switched over and saved is stored, with no callback to tell.
     */
    @Test fun recreatedSettingsStoreTheTitleWithoutTheirCallback() {
        val quiz = openQuiz()
        val settings = com.belmevex.heyjapan.fragment.BsSettingQuestionFragment()
        settings.arguments = android.os.Bundle().apply { putBoolean("IS_FROM_CONVERSATION", false) }
        settings.show(quiz.supportFragmentManager, null)
        looper.idle()
        val title = settings.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_title_question)
        val shown = title.isChecked
        tap(title)
        tap(settings.requireView().findViewById(R.id.btn_save))
        assertEquals(!shown, com.belmevex.heyjapan.utils.helper.PreferenceHelper(quiz, "com.belmevex.heyjapan").isShowTitleQuestion)
    }

    /** The quiz of the Numbers lesson's unit "Numbers 1", opened by a tap on its row in the unit list. */
    private fun openQuiz(): QuestionsActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val units = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = units.findViewById<RecyclerView>(R.id.rv_unit)
        idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.width ?: 0 > 0 }
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.item_content))
        return Robolectric.buildActivity(QuestionsActivity::class.java, shadowOf(units).nextStartedActivityForResult.intent)
            .setup().get()
    }
}
