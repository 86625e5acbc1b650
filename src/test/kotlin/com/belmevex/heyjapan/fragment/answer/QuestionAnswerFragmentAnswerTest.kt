package com.belmevex.heyjapan.fragment.answer

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import app.furigana.WordItemView2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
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

/** The answer review's pages: the question-and-answer page opened on content that does not parse or re-created from its arguments, the re-created word-order page, the sentence page's verdict, and the words of the sentence choice page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class QuestionAnswerFragmentAnswerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    /** Empty content opens an unfilled page, and a tap on its speaker plays nothing. */
    @Test fun emptyContentOpensAnUnfilledPage() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val page = QuestionAnswerFragmentAnswer.newInstance(0, "", "1", null, null, null)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<android.view.View>(R.id.btn_speaker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isAdded)
    }

    /**
     * The page as the framework re-creates it, from its arguments alone, then given the tagger by its
     * host: a tap on the word of a grammar point leaves the page open without a callback to show it.
     */
    @Test fun recreatedPageTapsAGrammarWordWithoutItsCallback() {
        val app = RuntimeEnvironment.getApplication()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java, Intent(app, AnswerQuestionActivity::class.java))
            .setup().get()
        val page = QuestionAnswerFragmentAnswer()
        page.arguments = android.os.Bundle().apply {
            putString("JSON_CONTENT", """{"text_question":"<p>あさ</p>","kana_question":"<p>あさ</p>","romaji_question":"<p>asa</p>",""" +
                """"corect_answer":["1"],"count_question":1,"grammar":[{"value":"あさ","grammar":"asa","explain_grammar":"morning"}]}""")
            putString("ID", "1")
        }
        review.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.initKuromojiText(net.java.sen.SenFactory.getStringTagger(null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val word = (page.requireView().findViewById<ViewGroup>(R.id.fl_question).getChildAt(0) as ViewGroup).getChildAt(0)
        assertTrue("$word is not laid out", word.isShown && word.width > 0 && word.height > 0)
        word.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isAdded)
    }

    /**
     * The word-order page as the framework re-creates it, from its arguments alone, then given the tagger
     * by its host: a tap on the word of a grammar point leaves the page open without a callback to show it.
     */
    @Test fun recreatedWordOrderPageTapsAGrammarWordWithoutItsCallback() {
        val app = RuntimeEnvironment.getApplication()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java, Intent(app, AnswerQuestionActivity::class.java))
            .setup().get()
        val page = QuestionMergeAnswerFragmentAnswer()
        page.arguments = Bundle().apply {
            putString("JSON_CONTENT", """{"text_question":"<p>あさ</p>","kana_question":"<p>あさ</p>","romaji_question":"<p>asa</p>",""" +
                """"answer":["あさ"],"count_question":1,"grammar":[{"value":"あさ","grammar":"asa","explain_grammar":"morning"}]}""")
            putString("ID", "1")
        }
        review.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.initKuromojiText(net.java.sen.SenFactory.getStringTagger(null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val word = (page.requireView().findViewById<ViewGroup>(R.id.fl_question).getChildAt(0) as ViewGroup).getChildAt(0)
        assertTrue("$word is not laid out", word.isShown && word.width > 0 && word.height > 0)
        word.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isAdded)
    }

    /** A full stop is no word the learner got right: "ねこ" for "ねこ、いぬ。" matches one word of two and does not pass. */
    @Test fun aFullStopDoesNotCountAsARightWord() {
        val app = RuntimeEnvironment.getApplication()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java,
            Intent(app, AnswerQuestionActivity::class.java).putExtra("ID", "4").putExtra("POS", 1)).setup().get()
        val page = AnswerState()
        page.arguments = Bundle().apply {
            putString("ID", "4")
            putString("JSON_CONTENT", """{"explain":"{{ねこ、いぬ。}}[[ねこ、いぬ。]]","your_choose":"ねこ"}""")
        }
        review.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertTrue("。" in page.wordViews.map { (it as WordItemView2).word })
        val verdict = (page.binding.rightButton.background as GradientDrawable).color!!.defaultColor
        assertTrue(verdict in listOf(Color.parseColor("#40EF4824"), Color.parseColor("#2C2C2E")))
    }

    /** A learner's "0" is no ten: it does not pass for "十". */
    @Test fun zeroDoesNotCountAsTen() {
        val app = RuntimeEnvironment.getApplication()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java,
            Intent(app, AnswerQuestionActivity::class.java).putExtra("ID", "4").putExtra("POS", 1)).setup().get()
        val page = AnswerState()
        page.arguments = Bundle().apply {
            putString("ID", "4")
            putString("JSON_CONTENT", """{"explain":"{{十}}[[じゅう]]","your_choose":"0"}""")
        }
        review.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val verdict = (page.binding.rightButton.background as GradientDrawable).color!!.defaultColor
        assertTrue(verdict in listOf(Color.parseColor("#40EF4824"), Color.parseColor("#2C2C2E")))
    }

    /** The sentence page keeps its sentence's words when its view is destroyed and made again, as a pager does. */
    @Test fun sentencePageKeepsItsWordsWhenItsViewIsMadeAgain() {
        val app = RuntimeEnvironment.getApplication()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java, Intent(app, AnswerQuestionActivity::class.java))
            .setup().get()
        val page = SentenceAnswerFragment()
        page.arguments = Bundle().apply {
            putString("ID", "1")
            putString("JSON_CONTENT", """{"text_question":"ねこがすき","kana_question":"ねこがすき","romaji_question":"neko ga suki",""" +
                """"answer":["One","Two"],"corect_answer":["1"],"your_choose":"0"}""")
        }
        val fm = review.supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, page).commitNow()
        val words = (page.binding.secondView as ViewGroup).childCount
        assertTrue(words > 0)
        fm.beginTransaction().detach(page).commitNow()
        fm.beginTransaction().attach(page).commitNow()
        assertEquals(words, (page.binding.secondView as ViewGroup).childCount)
    }
}
