package vocab.notebook.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import app.di.AppComponent
import app.flow4.NotebookDataSourceUseCase
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import belmeria.ModePickerState
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import java.time.Duration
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
import syrevel.BelmeRiaPracticeTickKey
import syrevel.ChangeReset
import syrevel.SessionType
import syrevel.SourcePracticed
import syrevel.SourceType
import syrevel.StudyMode
import vocab.notebook.ui.BelmeRiaFragment8

/**
 * The notebook home's Today card opens the mode picker sheet for a review of the words due today,
 * with the session options the server stand-in gives for the guest's notebook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ModePickerSheetTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test fun todayCardOpensTheModePickerForTodaysReview() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        for (id in listOf(101L, 103L, 105L, 106L)) notebook.addWord("guest", id)
        // One word is not due before next month, so today's review takes three.
        notebook.words("guest")[106L]!!.apply { stage = 3; due = due.plusDays(30) }

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("4") }

        home.binding.todayEntryCard.performClick()
        idleUntil { home.sharedViewModel.uiState.value is ModePickerState.Ready }
        val state = home.sharedViewModel.uiState.value as ModePickerState.Ready
        assertEquals(SessionType.REVIEW, state.sessionType)
        assertEquals("the words due today", 3, state.wordCount)
        assertTrue(state.isGuest)
        val modes = (state.preToolsTiles + state.postToolsTiles).map { it.mode }
        assertTrue(modes.toString(), modes.containsAll(listOf(StudyMode.QUIZ, StudyMode.FLASHCARD, StudyMode.SLASH, StudyMode.MEMORY_MATCH)))

        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(View.VISIBLE, sheet.requireBinding().root.visibility)
    }

    /** The notebook's changes reach the picker's practice ticks: a practised source is kept, a change of account drops it. */
    @Test fun theNotebooksChangesReachThePickersPracticeTicks() {
        val graph = AppComponent.of(RuntimeEnvironment.getApplication())
        val ticks = graph.instance(NotebookDataSourceUseCase::class.java).repository.dataSource.changeCache
        val hub = graph.instance(BelmeRiaChangeHub::class.java)
        val key = BelmeRiaPracticeTickKey(SourceType.FAVORITE, null)
        hub.dispatchChange(SourcePracticed(key, StudyMode.QUIZ))
        assertEquals(StudyMode.QUIZ, ticks[key])
        hub.dispatchChange(ChangeReset)
        assertTrue(ticks.isEmpty())
    }

    /** The login prompt's one button starts the login, and says so. */
    @Test fun theLoginPromptsButtonIsLabelledLogin() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        login.LoginGate.launcher(main, {}, {})
        val prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog() as LoginPromptDialog
        assertEquals(main.getString(com.belmevex.heyjapan.R.string.common_login), prompt.binding.firstButton.text.toString())
    }
}
