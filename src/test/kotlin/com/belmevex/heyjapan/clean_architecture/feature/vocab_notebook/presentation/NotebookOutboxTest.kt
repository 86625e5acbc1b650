package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponent
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import belmeria.ModePickerState
import com.belmevex.heyjapan.activity.OldMainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import vocab.notebook.dialog.BelmeRiaModePickerSheet
import vocab.notebook.ui.BelmeRiaFragment8

/**
 * The answers of a notebook session are queued in the Room outbox before they are posted; when the
 * session completes, the queue is sent to the server stand-in (v2/notebook/sessions/sync) and the
 * rows it took are removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotebookOutboxTest {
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

    private fun texts(v: View, into: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.text.isNotEmpty()) into.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), into)
        return into
    }

    @Test fun completingASessionSyncsItsQueuedAnswers() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        for (id in listOf(101L, 103L, 105L)) backend.notebook.addWord("u:${user.id}", id)
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val auth = AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java)
        runBlocking { auth.signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(ctx, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("4") }
        home.binding.todayEntryCard.performClick()
        idleUntil { home.sharedViewModel.uiState.value is ModePickerState.Ready }
        val state = home.sharedViewModel.uiState.value as ModePickerState.Ready
        home.sharedViewModel._uiState.value = state.copy(selectedMode = syrevel.StudyMode.QUIZ)
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        sheet.requireBinding().startButton.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(BelmeRiaSessionActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val session = backend.notebook.sessions.values.single()
        val meanings = session.words.associate { it.vocabulary.get("word").asString to it.vocabulary.get("mean").asString }
        fun options(v: View): List<View> = if (v is com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaOptionView) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { options(v.getChildAt(it)) } else emptyList()
        for (n in 1..session.words.size) {
            idleUntil { (screen.supportFragmentManager.fragments.singleOrNull() as? vocab.notebook.ui.BelmeRiaFragment)?.viewModel?.uiState?.value?.quiz?.locked == false && session.answers.size == n - 1 }
            val quiz = screen.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFragment
            val word = quiz.viewModel.uiState.value.quiz!!.displayText.toString()
            options(screen.binding.root).first { (it as TextView).text == meanings[word] }.performClick()
        }
        idleUntil { screen.supportFragmentManager.fragments.any { it is vocab.notebook.ui.ResultFragment } }
        assertTrue(session.completed)

        // Before completing, the queue went to the server: each answer once, then the completion.
        val queued = session.synced.filter { it.has("vocabulary_id") }.map { it.get("client_record_id").asString }
        assertEquals(session.answers.map { it.get("client_record_id").asString }, queued)
        assertEquals(listOf(true), session.synced.filterNot { it.has("vocabulary_id") }.map { it.get("finished").asBoolean })
        // The server took them all, so nothing of the session is left queued.
        val outbox = AppComponent.of(ctx).instance(app.vocab.notebook2.VocabIngestRepository::class.java)
        val left = runBlocking { outbox.syncPendingLessons(session.id.toString()) }.getOrThrow()
        assertEquals(syrevel.FlushResult.EMPTY, left)
    }
}
