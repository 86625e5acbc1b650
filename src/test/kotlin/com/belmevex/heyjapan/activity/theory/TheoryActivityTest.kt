package com.belmevex.heyjapan.activity.theory

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.practice.WritingActivity
import com.belmevex.heyjapan.view.KanjiDrawView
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The theory of a lesson as the unit list's first row opens it: the vocabulary and grammar tabs
 * with the lesson's words and grammar points from the server stand-in (theorizes/listTheory); a
 * word's writing button opens the writing practice of that word.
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

    /** The theory of lesson 4 (Numbers) as the unit list's first row opens it, its words and grammar shown. */
    private fun openTheory(): TheoryActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val units = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = units.findViewById<RecyclerView>(R.id.rv_unit)
        idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.width ?: 0 > 0 }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.item_content))
        val next = shadowOf(units).nextStartedActivity
        assertEquals(TheoryActivity::class.java.name, next.component!!.className)

        val theory = Robolectric.buildActivity(TheoryActivity::class.java, next).setup().get()
        // The words' list shows shortly after the page opens.
        idleUntil { "〜つ" in texts(theory.window.decorView) && theory.findViewById<View>(R.id.recycle_vocabulary)?.isShown == true }
        return theory
    }

    /** A tap on a view that the screen laid out: shown and of some size, as a finger needs it. */
    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    @Test fun showsTheLessonsWordsAndGrammar() {
        val theory = openTheory()
        val shown = texts(theory.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Vocabulary", "Grammar", "ichi", "One", "ni", "Two", "〜つ", "Counts things: ひとつ, ふたつ")))
        // The words are laid out on the page, the first one's meaning where a finger reaches it.
        val words = theory.findViewById<RecyclerView>(R.id.recycle_vocabulary)
        assertTrue(words.isShown && words.getChildAt(0).findViewById<View>(R.id.txt_vietsub).width > 0)
    }

    /**
     * A word's writing button opens the writing practice on that word, whose writing square is drawn
     * from the character's strokes served by the stand-in (kanji/04e00.svg for 一).
     */
    @Test fun aWordsWritingButtonOpensItsWritingPractice() {
        val theory = openTheory()
        val words = theory.findViewById<RecyclerView>(R.id.recycle_vocabulary)
        // A tap on the word's card opens it to its example and its writing button.
        tap((0 until words.childCount).map { words.getChildAt(it) }.first { "One" in texts(it) }.findViewById(R.id.card_voca))
        idleUntil { (0 until words.childCount).any { words.getChildAt(it).findViewById<View>(R.id.img_note).let { b -> b.isShown && b.width > 0 } } }
        val row = (0 until words.childCount).map { words.getChildAt(it) }.first { "One" in texts(it) }
        assertTrue(texts(row).containsAll(listOf("ichigatsu", "January")))
        tap(row.findViewById(R.id.img_note))
        idleUntil { shadowOf(theory).peekNextStartedActivity() != null }
        val next = shadowOf(theory).nextStartedActivity
        assertEquals(WritingActivity::class.java.name, next.component!!.className)

        val writing = Robolectric.buildActivity(WritingActivity::class.java, next).setup().get()
        val square = writing.findViewById<ViewGroup>(R.id.layout_write)
        idleUntil { square.childCount > 0 }
        assertEquals("One", writing.findViewById<TextView>(R.id.txt_mean_question).text.toString())
        assertTrue((square.getChildAt(0) as ViewGroup).let { box -> (0 until box.childCount).any { box.getChildAt(it) is KanjiDrawView } })
        assertTrue(stubserver.StubServer.backend().kanjiStrokes.asked.contains("一"))
    }

    /**
     * The settings icon opens the kanji/kana/romaji switches: OK with no change leaves the words as
     * they were; romaji switched off, the words show without it.
     */
    @Test fun theSettingsIconSwitchesTheWordsScript() {
        val theory = openTheory()
        val words = theory.findViewById<RecyclerView>(R.id.recycle_vocabulary)
        val before = texts(words)
        tap(theory.findViewById(R.id.btn_setting))
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.tv_ok))
        assertFalse(dialog.isShowing)
        assertEquals(before, texts(words))

        tap(theory.findViewById(R.id.btn_setting))
        dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById<ViewGroup>(R.id.switch3).getChildAt(0))
        tap(dialog.findViewById(R.id.tv_ok))
        idleUntil { "ichi" !in texts(words) }
        assertTrue(texts(words).toString(), "ichi" !in texts(words) && "One" in texts(words))
    }
}
