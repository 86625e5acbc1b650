package vocab.notebook.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import app.fetch.WordList
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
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
import syrevel.WordGroup
import java.time.Duration

/**
 * The vocabulary tab of the main screens: its pager page is the notebook home, which shows the
 * counts of the guest's notebook on the server stand-in and opens the word list from its All card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotebookHomeTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 120_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test fun vocabTabShowsTheNotebookCountsAndOpensTheWordList() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        for (id in listOf(101L, 102L, 105L)) notebook.addWord("guest", id)
        notebook.words("guest")[102L]!!.apply { stage = 5; due = due.plusDays(30) }

        val app = RuntimeEnvironment.getApplication()
        // Created and resumed, not laid out: the pager's other pages belong to other screens.
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        // The vocabulary tab's page, as the main screens' pager adapter makes it.
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("3") }
        val b = home.binding
        assertTrue(b.allEntryCard.binding.summaryText.text.toString(), b.allEntryCard.binding.summaryText.text.contains("3"))
        assertEquals("two of three words are learning", "2", b.captionText.text.toString())
        assertEquals(View.VISIBLE, b.summarySection.visibility)
        assertEquals(View.GONE, b.emptySection.visibility)

        b.allEntryCard.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(BelmeRiaHostActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val destination = next.getParcelableExtra<app.fetch.Destination>("extra_vocab_notebook_destination")
        assertEquals(WordGroup.ALL, (destination as WordList).group)
    }

    /** The status link opens the group explanation with each group in its own line, unlearned first. */
    @Test fun statusLinkExplainsEachGroupInItsLine() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        for (id in listOf(101L, 102L, 105L)) notebook.addWord("guest", id)
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("3") }

        home.binding.linkText.performClick()
        idleUntil { home.childFragmentManager.findFragmentByTag("BelmeRiaGroupExplainSheet")?.view != null }
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaGroupExplainSheet")!!.requireView()
        fun badge(line: Int) = sheet.findViewById<View>(line).findViewById<android.widget.TextView>(R.id.kanji_transcription2).text.toString()
        assertEquals(app.getString(R.string.belmeria_group_badge_unlearned), badge(R.id.group_explain_line_1))
        assertEquals(app.getString(R.string.belmeria_group_badge_memorized), badge(R.id.group_explain_line_4))
    }
}
