package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import app.base.LessonFragment
import app.base.TheoryFlashcardFragment
import app.dialogs.PagerSheetFragment
import app.theory.Grammar
import app.theory.GrammarExample
import app.ui.grammar.TheoryFragment
import app.di.AppComponent
import com.belmevex.heyjapan.R
import app.theory.ListType
import app.usecase.DownloadLessonUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The theory screen on a lesson downloaded from the server stand-in (DownloadLessonUseCase, as the
 * download sheet runs it): the download writes the lesson's words and grammar (theorizes/listTheory)
 * to its list files, and the screen's pages are built from them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NewTheoryActivityTest {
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

    private fun openDownloadedLesson(): NewTheoryActivity {
        val context = RuntimeEnvironment.getApplication()
        val download = AppComponent.of(context).instance(DownloadLessonUseCase::class.java)
        assertNull(runBlocking { download.setLesson("4", 1, "https://downloads.example/lessons/lessonPackage?id=4") })

        // The extras HomeLearningFragment.launchLessonOrQuestions puts for a theory unit.
        val intent = Intent(context, NewTheoryActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("NAME", "Numbers")
            .putExtra("UNIT_ID", 1).putExtra("UNIT_TAG", "theory").putExtra("UNIT_NUMBER", 1)
            .putExtra("UNIT_DISPLAY_NUMBER", 1).putExtra("PASSED", false)
        val activity = Robolectric.buildActivity(NewTheoryActivity::class.java, intent).setup().get()
        idleUntil { activity.viewModel.itemsLiveData.value != null }
        return activity
    }

    @Test fun showsTheDownloadedLessonsWordsAndGrammar() {
        val activity = openDownloadedLesson()
        // The pages: the word list, a flashcard and a quiz per word, the grammar list and its point, the closing steps.
        assertEquals(
            listOf(ListType.LIST_WORD to null, ListType.FLASHCARD to "一", ListType.FLASHCARD to "二",
                ListType.QUIZ to "一", ListType.QUIZ to "二", ListType.LIST_GRAMMAR to null,
                ListType.GRAMMAR_DETAIL to "〜つ", ListType.COMPLETED to null, ListType.REVIEW to null),
            activity.viewModel.itemsLiveData.value!!.map { it.tabItemTag to (it.word?.word ?: it.grammar?.title) })

        // The first page lists the words.
        fun words() = activity.supportFragmentManager.fragments.filterIsInstance<LessonFragment>().firstOrNull { it.isResumed }
        idleUntil { words()?.view?.findViewById<RecyclerView>(R.id.all_note_book)?.adapter?.itemCount == 2 }
        val list = words()!!.requireView().findViewById<RecyclerView>(R.id.all_note_book)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("One", "一  (ichi)", "Two", "二  (ni)")))
    }

    /** The word's flashcard page (the second page): a tap on the card's front turns it to its back. */
    @Test fun theFlashcardTurnsToItsBackWhenTapped() {
        val activity = openDownloadedLesson()
        activity.binding.progressBar.currentItem = 1
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<TheoryFlashcardFragment>().firstOrNull { it.view != null }
        idleUntil { page() != null }
        val card = page()!!.binding.binding
        assertEquals(0, card.binding.cardFlipper.displayedChild)
        card.binding.frontShadow.performClick()
        idleUntil { card.binding.cardFlipper.displayedChild == 1 && !card.flipped }
        assertEquals(1, card.binding.cardFlipper.displayedChild)
    }

    /** The grammar review sheet over the theory screen, as the theory review's grammar list opens it. */
    @Test fun theGrammarReviewSheetShowsItsExamplesInReviewMode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewTheoryActivity::class.java).putExtra("ID", "4")
        val activity = Robolectric.buildActivity(NewTheoryActivity::class.java, intent).setup().get()
        val grammar = Grammar("g401", "4", "〜つ", "〜つ", "Counts things", listOf("ひとつ, ふたつ"), null,
            listOf(GrammarExample("ひとつ", null, null, "one thing", "ひとつ", "hitotsu")), false)
        val sheet = PagerSheetFragment().apply { arguments = bundleOf("arg_grammar" to grammar) }
        sheet.show(activity.supportFragmentManager, null)
        idleUntil { sheet.view != null }
        // Its next button steps through the pages: the structure, the explanation, the examples.
        repeat(2) { sheet.binding.iconButton.performClick(); looper.idleFor(Duration.ofSeconds(1)) }
        fun examples() = sheet.childFragmentManager.fragments.filterIsInstance<TheoryFragment>().firstOrNull { it.view != null }
        idleUntil { examples() != null }
        // Review mode: the examples page hides its quiz and study-again buttons.
        assertEquals(View.GONE, examples()!!.requireView().findViewById<View>(R.id.lytLayoutButton).visibility)
    }
}
