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
 * A signed-in learner's review from the notebook home's Today card: the mode picker's start button
 * starts the session on the server stand-in and opens the session screen on its words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotebookSessionTest {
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

    @Test fun todaysReviewStartsFromThePicker() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        for (id in listOf(101L, 103L, 105L, 106L)) backend.notebook.addWord("u:${user.id}", id)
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
        // The quiz has no chip on the sheet (StudyMode's chips are FLASHCARD to SPELLING): it is picked as a chip's tap picks its mode.
        home.sharedViewModel._uiState.value = state.copy(selectedMode = syrevel.StudyMode.QUIZ)
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        sheet.requireBinding().startButton.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        // The server started today's review on the four due words.
        val session = backend.notebook.sessions.values.single()
        assertEquals(listOf("review", "quiz"), listOf(session.type, session.mode))
        assertEquals(listOf(101L, 103L, 105L, 106L), session.words.map { it.id() })

        val screen = Robolectric.buildActivity(BelmeRiaSessionActivity::class.java, intent).setup().get()
        idleUntil { texts(screen.binding.root).contains("水") }
        // Each question's right meaning, as the server gave the words.
        val meanings = session.words.associate { it.vocabulary.get("word").asString to it.vocabulary.get("mean").asString }
        fun options(v: View): List<View> = if (v is com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaOptionView) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { options(v.getChildAt(it)) } else emptyList()
        val quiz = screen.supportFragmentManager.fragments.single() as vocab.notebook.ui.BelmeRiaFragment
        val word = quiz.viewModel.uiState.value.quiz!!.displayText.toString()
        val shown = options(screen.binding.root).map { (it as TextView).text.toString() }
        assertEquals(4, shown.size)
        assertTrue(shown.toString(), shown.contains(meanings[word]) && shown.all { it in meanings.values })

        // The right meaning is sent to the server, which moves the word on its schedule.
        options(screen.binding.root).first { (it as TextView).text == meanings[word] }.performClick()
        idleUntil { session.answers.isNotEmpty() }
        val answer = session.answers.single()
        val entry = session.words.single { it.vocabulary.get("word").asString == word }
        assertEquals(listOf(entry.id(), "correct"), listOf(answer.get("vocabulary_id").asLong, answer.get("result").asString))
        assertEquals(1, entry.stage)
        assertTrue(entry.due.isAfter(java.time.LocalDate.now()))
    }

    /** Today's review of [words] in [mode] from the picker, on the session screen with its board up. */
    private fun sessionScreen(
        mode: syrevel.StudyMode = syrevel.StudyMode.FLASHCARD,
        words: List<Long> = listOf(101L, 103L, 105L, 106L),
    ): Pair<BelmeRiaSessionActivity, stubserver.Notebook.Session> {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        for (id in words) backend.notebook.addWord("u:${user.id}", id)
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java).signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(ctx, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("${words.size}") }
        home.binding.todayEntryCard.performClick()
        idleUntil { home.sharedViewModel.uiState.value is ModePickerState.Ready }
        val state = home.sharedViewModel.uiState.value as ModePickerState.Ready
        home.sharedViewModel._uiState.value = state.copy(selectedMode = mode)
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        sheet.requireBinding().startButton.performClick()
        // The picker opens flashcard in the game screen; writing it starts on the server and calls coming soon.
        val writing = mode == syrevel.StudyMode.WRITING
        val opened = AppComponent.of(ctx).instance(app.vocab.notebook2.BelmeRiaRepository2::class.java)
        idleUntil {
            shadowOf(main).peekNextStartedActivity() != null ||
                writing && backend.notebook.sessions.values.any { opened.findSession(it.id.toString()).isSuccess }
        }
        val session = backend.notebook.sessions.values.single()
        assertEquals(listOf("review", mode.key), listOf(session.type, session.mode))

        // The session screen in the mode, opened as its StartSession event opens it, puts the mode's board
        // (its state's screen) on screen, with the session's words.
        val started = if (writing) session.id.toString() else shadowOf(main).nextStartedActivity.let { it.getStringExtra("extra_vocab_notebook_game_session_id") ?: it.getStringExtra("extra_vocab_notebook_session_id") }
        val intent = app.helpers.AppUtils.createVocabSessionIntent(ctx, started!!, mode)
        val screen = Robolectric.buildActivity(BelmeRiaSessionActivity::class.java, intent).setup().get()
        idleUntil { screen.supportFragmentManager.findFragmentByTag(mode.name) != null }
        return screen to session
    }

    @Test fun aFlashcardReviewShowsItsBoard() {
        val (screen, session) = sessionScreen()
        val board = screen.supportFragmentManager.findFragmentByTag("FLASHCARD")
        assertTrue(board is vocab.notebook.ui.BelmeRiaFlashcardFragment)
        idleUntil { texts(screen.binding.root).contains("水") }
        val shown = texts(screen.binding.root)
        assertTrue(shown.toString(), session.words.all { it.vocabulary.get("word").asString in shown })
    }

    @Test fun closingAFlashcardReviewAsksFirstAndItsExitCloses() {
        val (screen, _) = sessionScreen()
        // The header's close button puts up the exit prompt; the screen stays until the prompt's exit is chosen.
        screen.findViewById<View>(com.belmevex.heyjapan.R.id.vocab_notebook_session_header_close).performClick()
        idleUntil { screen.belmeRiaDialog?.isShowing == true }
        assertTrue(screen.belmeRiaDialog?.isShowing == true && !screen.isFinishing)
        screen.belmeRiaDialog!!.contentView.findViewById<View>(com.belmevex.heyjapan.R.id.secondaryActionButton).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test fun closingAQuizReviewAsksFirstAndItsExitCloses() {
        val (screen, _) = sessionScreen(syrevel.StudyMode.QUIZ)
        // The quiz's close button sets the session's exit question; the session's state collector puts it up.
        screen.findViewById<View>(com.belmevex.heyjapan.R.id.vocab_notebook_session_header_close).performClick()
        idleUntil { screen.belmeRiaDialog?.isShowing == true }
        assertTrue(screen.belmeRiaDialog?.isShowing == true && !screen.isFinishing)
        screen.belmeRiaDialog!!.contentView.findViewById<View>(com.belmevex.heyjapan.R.id.secondaryActionButton).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test fun aWritingReviewShowsItsWritableWordsAndAsksBeforeClosing() {
        // 青 is written in its reading あお, whose strokes the app holds; the other words' characters have none.
        val (screen, session) = sessionScreen(syrevel.StudyMode.WRITING, listOf(101L, 111L, 103L))
        val board = screen.supportFragmentManager.findFragmentByTag("WRITING") as vocab.notebook.ui.BelmeRiaWritingFragment
        val state = board.viewModel.uiState.value
        assertEquals(3, session.words.size)
        assertEquals(listOf(1, "blue"), listOf(state.wordCount, state.word!!.meaning))
        assertEquals(listOf("あ", "お"), state.cells.map { it.char })
        assertTrue(texts(screen.binding.root).toString(), texts(screen.binding.root).contains("blue"))

        // The canvas's info button shows the writing modes; Strict heads its texts with the strict title.
        board.requireView().findViewById<View>(com.belmevex.heyjapan.R.id.writing_info_button).performClick()
        val modes = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.instruction.ui.ModeToggleView).binding as app.ui.binding.ModeToggleBinding
        modes.strictButton.performClick()
        val headers = (modes.content.adapter as app.instruction.ui.InstructionWritingAdapter).items
            .filter { it.type == app.instruction.ui.ItemType.Header }.map { it.text }
        assertTrue(headers.toString(), screen.getString(com.belmevex.heyjapan.R.string.q2ModeNormal) !in headers)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        // The header's close button puts up the exit prompt; its exit closes the screen.
        screen.findViewById<View>(com.belmevex.heyjapan.R.id.vocab_notebook_session_header_close).performClick()
        idleUntil { screen.belmeRiaDialog?.isShowing == true }
        assertTrue(!screen.isFinishing)
        screen.belmeRiaDialog!!.contentView.findViewById<View>(com.belmevex.heyjapan.R.id.secondaryActionButton).performClick()
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test fun aGameStartsFromThePickerOnTheFreeTrial() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        for (id in listOf(101L, 103L, 105L, 106L)) backend.notebook.addWord("u:${user.id}", id)
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java).signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(ctx, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("4") }
        home.binding.todayEntryCard.performClick()
        idleUntil { home.sharedViewModel.uiState.value is ModePickerState.Ready }
        val state = home.sharedViewModel.uiState.value as ModePickerState.Ready
        // The slash game's chip (a Platinum mode, open to an unpaid account on its game trial).
        home.sharedViewModel._uiState.value = state.copy(selectedMode = syrevel.StudyMode.SLASH)
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        sheet.requireBinding().startButton.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        val session = backend.notebook.sessions.values.single()
        assertEquals(listOf("review", "slash"), listOf(session.type, session.mode))
        assertEquals(BelmeRiaGameActivity::class.java.name, intent.component?.className)
        assertEquals(session.id.toString(), intent.getStringExtra("extra_vocab_notebook_game_session_id"))

        val game = Robolectric.buildActivity(BelmeRiaGameActivity::class.java, intent).setup().get()
        assertEquals(syrevel.StudyMode.SLASH, game.viewModel.stateFlow.value.mode)
        // The game screen puts the slash game in its container; its how-to closed, the prompt asks for a session word's meaning.
        fun slash() = game.supportFragmentManager.findFragmentByTag("SLASH") as? vocab.notebook.ui.BelmeRiaSlashFragment
        idleUntil { slash()?.viewModel?.uiState?.value?.phase.let { it == belmeria.SlashPhase.HOW_TO || it == belmeria.SlashPhase.PLAYING } }
        if (slash()!!.viewModel.uiState.value.phase == belmeria.SlashPhase.HOW_TO) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(2131362392).performClick()
        }
        idleUntil { slash()!!.viewModel.uiState.value.phase == belmeria.SlashPhase.PLAYING }
        val words = slash()!!.viewModel.wordList
        assertEquals(session.words.map { it.id().toString() }.sorted(), words.map { it.vocabularyId }.sorted())
        assertTrue(texts(slash()!!.binding.slashPrompt).contains(slash()!!.viewModel.uiState.value.meaning))
        assertTrue(words.any { it.meaning == slash()!!.viewModel.uiState.value.meaning })
        // Slashing the asked word's card (as the field reports the gesture) scores it.
        idleUntil { slash()!!.viewModel.canAnswer() }
        val wave = slash()!!.viewModel.uiState.value.wave!!
        slash()!!.binding.slashField.onCardSlashed!!(wave.cards.first { it.wordId == wave.answerWordId }.cardId)
        assertEquals(1, slash()!!.viewModel.uiState.value.score)
        // The game's clock ends the right answer's feedback and asks the next word.
        idleUntil { slash()!!.viewModel.uiState.value.let { it.phase == belmeria.SlashPhase.PLAYING && it.wave?.answerWordId != wave.answerWordId } }
        assertEquals(belmeria.SlashPhase.PLAYING, slash()!!.viewModel.uiState.value.phase)
    }

    /** Today's review as a memory match from the picker, on the game screen, its how-to closed with its button. */
    private fun playingMemoryMatch(): Pair<vocab.notebook.ui.BelmeRiaGameFragment, stubserver.Notebook.Session> {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        for (id in listOf(101L, 103L, 105L, 106L)) backend.notebook.addWord("u:${user.id}", id)
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java).signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(ctx, OldMainActivity::class.java))
            .create().start().resume().get()
        val home = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VOCAB)).createFragment(0) as BelmeRiaFragment8
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { home.binding.allEntryCard.binding.summaryText.text.contains("4") }
        home.binding.todayEntryCard.performClick()
        idleUntil { home.sharedViewModel.uiState.value is ModePickerState.Ready }
        val state = home.sharedViewModel.uiState.value as ModePickerState.Ready
        home.sharedViewModel._uiState.value = state.copy(selectedMode = syrevel.StudyMode.MEMORY_MATCH)
        val sheet = home.childFragmentManager.findFragmentByTag("BelmeRiaModePickerSheet") as BelmeRiaModePickerSheet
        sheet.requireBinding().startButton.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val session = backend.notebook.sessions.values.single()

        // The game screen puts the memory match in its container; its how-to is closed with its button.
        val game = Robolectric.buildActivity(BelmeRiaGameActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun memory() = game.supportFragmentManager.findFragmentByTag("MEMORY_MATCH") as? vocab.notebook.ui.BelmeRiaGameFragment
        idleUntil { memory()?.viewModel?.uiState?.value?.phase.let { it == belmeria.GamePhase.HOW_TO || it == belmeria.GamePhase.PLAYING } }
        if (memory()!!.viewModel.uiState.value.phase == belmeria.GamePhase.HOW_TO) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(2131362392).performClick()
        }
        idleUntil { memory()!!.viewModel.uiState.value.phase == belmeria.GamePhase.PLAYING }
        return memory()!! to session
    }

    @Test fun aMemoryMatchGameIsShownOnTheSessionsWords() {
        val (memory, session) = playingMemoryMatch()
        // The board holds each word of the server's session twice (its kanji and its meaning), laid out.
        val board = memory.binding.memoryBoard
        val cards = memory.viewModel.uiState.value.cards
        assertEquals(session.words.map { it.vocabulary.get("word").asString }.sorted(), cards.filter { it.face == syrevel.CardFace.KANJI }.map { it.word }.sorted())
        assertEquals(8, cards.size)
        assertTrue(board.height > 0 && board.childCount == 8)
    }

    @Test fun aMemoryMatchPlayedToItsEndShowsItsScoreAndSendsIt() {
        val (memory, session) = playingMemoryMatch()
        // Each pair is turned up by tapping its kanji card, then its meaning card, on the board.
        val board = memory.binding.memoryBoard
        for (word in session.words) for (face in listOf(syrevel.CardFace.KANJI, syrevel.CardFace.MEANING)) {
            val at = memory.viewModel.uiState.value.cards.indexOfFirst { it.wordId == word.id().toString() && it.face == face }
            board.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        idleUntil { session.gameResult != null }
        // The server got each word's outcome and the count of right pairs; the result sheet shows that count.
        val sent = session.gameResult!!
        assertEquals(session.words.map { it.id() }.sorted(), sent.getAsJsonArray("results").map { it.asJsonObject.get("vocabulary_id").asLong }.sorted())
        assertTrue(sent.getAsJsonArray("results").all { it.asJsonObject.get("outcome").asString == "correct" })
        assertEquals(listOf("completed", "4"), listOf(sent.get("end_reason").asString, sent.get("score").asString))
        val result = org.robolectric.shadows.ShadowDialog.getLatestDialog() as vocab.notebook.dialog.GameResultSheet
        assertTrue(result.isShowing)
        assertEquals("4/4", result.contentView.findViewById<TextView>(com.belmevex.heyjapan.R.id.resultGroup2Title).text.toString())
    }

    @Test fun aMemoryMatchWithAMissPraisesOnlyItsRightWords() {
        val (memory, session) = playingMemoryMatch()
        val board = memory.binding.memoryBoard
        fun tap(word: stubserver.Notebook.Entry, face: syrevel.CardFace) {
            val at = memory.viewModel.uiState.value.cards.indexOfFirst { it.wordId == word.id().toString() && it.face == face }
            board.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        // The first word's kanji with the second word's meaning is a miss; once the pair has turned back, every pair is matched.
        tap(session.words[0], syrevel.CardFace.KANJI)
        tap(session.words[1], syrevel.CardFace.MEANING)
        idleUntil { memory.viewModel.uiState.value.cards.none { it.state == syrevel.CardState.WRONG } }
        for (word in session.words) for (face in listOf(syrevel.CardFace.KANJI, syrevel.CardFace.MEANING)) tap(word, face)
        idleUntil { session.gameResult != null }
        val right = session.gameResult!!.getAsJsonArray("results").count { it.asJsonObject.get("outcome").asString == "correct" }
        assertTrue("the miss counts", right < session.words.size)
        // The praise line counts the words got right, not the words played.
        val result = org.robolectric.shadows.ShadowDialog.getLatestDialog() as vocab.notebook.dialog.GameResultSheet
        val praise = result.contentView.findViewById<TextView>(com.belmevex.heyjapan.R.id.resultReason).text.toString()
        assertEquals(memory.resources.getQuantityString(com.belmevex.heyjapan.R.plurals.belmeria_correct_count, right, right), praise)
    }
}
