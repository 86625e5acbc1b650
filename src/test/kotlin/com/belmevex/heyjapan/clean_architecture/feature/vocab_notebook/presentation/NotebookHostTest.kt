package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import app.fetch.DeletedWords
import app.fetch.Favorites
import app.fetch.WordList
import app.holder3.TaggedHolder
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import com.belmevex.heyjapan.activity.OldMainActivity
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
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.ui.BelmeRiaDetailFragment
import vocab.notebook.ui.BelmeRiaFragment7
import vocab.notebook.ui.BelmeRiaFragment8

/**
 * The notebook host, opened from the notebook home's All card, shows the word list of the guest's
 * notebook on the server stand-in; tapping a word pushes the word's detail, loaded from the stand-in.
 * The home's favourites button opens the favourites screen on the words marked favourite on the stand-in.
 * The deleted-words destination lists the words deleted from the notebook on the stand-in, or its error
 * layout when the load fails.
 * The add-word store sheet's menu reports a word the dictionary lacks to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotebookHostTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(ms: Long = 60_000, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun texts(v: View, into: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.text.isNotEmpty()) into.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), into)
        return into
    }

    @Test fun allCardOpensTheWordListAndAWordOpensItsDetail() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        for (id in listOf(101L, 103L, 105L)) notebook.addWord("guest", id)

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.binding.allEntryCard.performClick()
        val intent = shadowOf(main).nextStartedActivity

        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val list = host.supportFragmentManager.fragments.single() as BelmeRiaFragment7
        val rows = list.binding.notebookList as RecyclerView
        idleUntil { texts(rows).contains("食べる") }
        val shown = texts(rows)
        assertTrue(shown.toString(), shown.containsAll(listOf("水", "みず", "water", "山", "食べる", "to eat")))

        // The first word's row opens its detail in the host.
        val firstRow = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("水") }
        firstRow.performClick()
        idleUntil {
            host.supportFragmentManager.fragments.filterIsInstance<BelmeRiaDetailFragment>().singleOrNull()
                ?.viewModel?.uiState?.value?.detail != null
        }
        val detail = host.supportFragmentManager.fragments.filterIsInstance<BelmeRiaDetailFragment>().single()
        assertEquals("word_detail:101", detail.tag)
        val word = detail.viewModel.uiState.value.detail!!.word
        assertEquals(listOf("水", "みず", "water"), listOf(word.word, word.wordKana, word.meaning))
    }

    @Test fun wordListSearchWaitsForTheLastEdit() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BelmeRiaHostActivity::class.java)
            .putExtra("extra_vocab_notebook_destination", WordList(syrevel.WordGroup.values().first()))
        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val list = host.supportFragmentManager.fragments.single() as BelmeRiaFragment7
        val field = list.binding.subHeaderView as android.widget.EditText
        field.setText("mi")
        field.setText("mizu")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Within 400 ms of the last edit nothing is searched yet; then only the last text is.
        assertEquals(null, list.vm.uiState.value.keyword)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("mizu", list.vm.uiState.value.keyword)
    }

    @Test fun extraButtonOpensTheFavourites() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        for (id in listOf(101L, 103L, 105L)) notebook.addWord("guest", id)
        notebook.words("guest")[103L]!!.favorite = true

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.binding.extraButton.performClick()
        val intent = shadowOf(main).nextStartedActivity

        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val favourites = host.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFavoritesFragment
        idleUntil { texts(favourites.binding.recyclerView).contains("山") }
        val shown = texts(favourites.binding.recyclerView)
        // Only the word marked a favourite on the stand-in is listed.
        assertTrue(shown.toString(), shown.containsAll(listOf("山", "mountain")))
        assertTrue(shown.toString(), !shown.contains("水") && !shown.contains("食べる"))
    }

    @Test fun unfavouritingAWordUnmarksItOnTheServer() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        notebook.addWord("guest", 103L).favorite = true

        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BelmeRiaHostActivity::class.java).putExtra("extra_vocab_notebook_destination", Favorites)
        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val favourites = host.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFavoritesFragment
        idleUntil { favourites.viewModel.state.value.items.isNotEmpty() }
        favourites.unfavoriteWord(favourites.viewModel.state.value.items.single())
        idleUntil { favourites.viewModel.state.value.pendingFavoriteIds.isEmpty() }
        assertEquals(false, notebook.words("guest")[103L]!!.favorite)
    }

    @Test fun topicsListOpensATopicsWords() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        notebook.addWord("guest", 101L).stage = 1

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The empty state's primary button browses the topics.
        home.binding.primaryButton.performClick()
        val intent = shadowOf(main).nextStartedActivity

        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val topics = host.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFragment2
        val grid = topics.binding.titleView as RecyclerView
        idleUntil { texts(grid).contains("School") }
        // The stand-in's topic catalogue, one card a topic, laid out in the grid.
        assertEquals(listOf("Nature", "Food and drink", "School"), texts(grid).filter { it in listOf("Nature", "Food and drink", "School") })
        assertTrue(grid.height > 0 && grid.getChildAt(0).height > 0)

        // A topic's card opens the topic in the host: its units, named by their words, with the learned counts.
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).contains("Nature") }.performClick()
        idleUntil {
            host.supportFragmentManager.fragments.filterIsInstance<vocab.notebook.ui.BelmeRiaUnitsFragment>().singleOrNull()
                ?.view?.let { texts(it).contains("川") } == true
        }
        val units = host.supportFragmentManager.fragments.filterIsInstance<vocab.notebook.ui.BelmeRiaUnitsFragment>().single()
        assertEquals("topic_detail:1", units.tag)
        assertTrue(texts(units.requireView()).toString(), texts(units.requireView()).containsAll(listOf("水・火", "山・川")))
        assertEquals(listOf(1, 0), units.viewModel.uiState.value.units.map { it.learnedCount })
    }

    @Test fun deletedWordsScreenShowsTheNotebooksDeletedWords() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        notebook.addWord("guest", 101L)

        // The host opened on the deleted-words destination, as the notebook's debug catalogue opens it.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BelmeRiaHostActivity::class.java)
            .putExtra("extra_vocab_notebook_destination", DeletedWords)
        val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
        val screen = host.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFragment4
        idleUntil { screen.viewModel.uiStateFlow.value.screen != belmeria.ScreenState.LOADING }
        // No word of the guest's notebook is deleted on the stand-in, so the screen shows its empty state.
        assertEquals(belmeria.ScreenState.EMPTY, screen.viewModel.uiStateFlow.value.screen)
        assertEquals(View.VISIBLE, (screen.bindingOrThrow.tabContainer as View).visibility)
    }

    @Test fun deletedWordsScreenShowsItsErrorWhenTheLoadFails() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BelmeRiaHostActivity::class.java)
            .putExtra("extra_vocab_notebook_destination", DeletedWords)
        // The server is down while the screen opens, so its first load fails.
        stubserver.StubServer.stop()
        val screen = try {
            val host = Robolectric.buildActivity(BelmeRiaHostActivity::class.java, intent).setup().get()
            (host.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFragment4)
                .also { s -> idleUntil { s.viewModel.uiStateFlow.value.screen != belmeria.ScreenState.LOADING } }
        } finally {
            stubserver.StubServer.start()
        }
        // The error layout with its retry button shows, instead of the loading view staying up.
        assertEquals(belmeria.ScreenState.FULL_ERROR, screen.viewModel.uiStateFlow.value.screen)
        assertEquals(View.VISIBLE, screen.bindingOrThrow.headerView.visibility)
    }

    @Test fun addWordSheetReportsAMissingWord() {
        val notebook = stubserver.StubServer.backend().notebook
        notebook.reset()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The add-source sheet's "pick existing" result opens the add-word store sheet, as the collection screen's add flow does.
        TaggedHolder(home, { _: String -> }, null).setup()
        home.childFragmentManager.setFragmentResult("vocab_notebook_add_source_sheet", bundleOf("result_vocab_notebook_add_source" to "PICK_EXISTING"))
        idleUntil { home.childFragmentManager.findFragmentByTag("BelmeRiaAddWordStoreBottomSheet")?.view != null }
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaAddWordStoreBottomSheet") as BelmeRiaAddWordStoreBottomSheet

        // With no word picked, the header menu opens the missing-word report on the typed query.
        sheet.binding.editAddStoreSearch.setText("neko")
        sheet.binding.includeAddStoreHeader.imageToolbarMenu.performClick()
        idleUntil { sheet.storeDialog?.isShowing == true }
        val dialog = sheet.storeDialog!!
        assertEquals("neko", dialog.binding.body.text.toString())
        dialog.binding.semantic.setText("a cat")
        dialog.binding.action.performClick()
        idleUntil { notebook.reports.isNotEmpty() && sheet.storeDialog == null }
        val report = notebook.reports.single()
        assertEquals(listOf("missing-word", "neko", "a cat"), listOf("kind", "query", "note").map { report[it].asString })
        assertTrue(!dialog.isShowing)
    }
}
