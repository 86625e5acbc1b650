package com.belmevex.heyjapan.activity.word_search_game

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.di.AppComponent
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.word_search.WordSearchView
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

/**
 * A signed-in player's word-search game: the prepare screen asks the server stand-in for the turns
 * left, the mode panel starts a hiragana game, each of the three rounds shows the stand-in's grid and
 * ends when its words are dragged out on the board, the result screen sends the rounds, and the
 * ranking lists the player with the score sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class WordSearchGameTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once);
            // the legacy callbacks of these screens touch views as they get the answer.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, WordSearchGameTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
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

    /** Drags over the word's cells as a player does: down on its first cell, up on its last. */
    private fun drag(board: WordSearchView, word: String) {
        val w = board.width - board.paddingLeft - board.paddingRight
        val h = board.height - board.paddingTop - board.paddingBottom
        val cell = minOf(w / board.columnCount.toFloat(), h / board.rowCount.toFloat())
        val x0 = board.paddingLeft + (w - cell * board.columnCount) / 2f
        val y0 = board.paddingTop + (h - cell * board.rowCount) / 2f
        for (r in 0 until board.rowCount) for (c in 0 until board.columnCount) for (dr in -1..1) for (dc in -1..1) {
            if (dr == 0 && dc == 0) continue
            val cells = word.indices.map { intArrayOf(r + it * dr, c + it * dc) }
            if (cells.any { it[0] !in 0 until board.rowCount || it[1] !in 0 until board.columnCount }) continue
            if (cells.map { board.matrix[it[0]][it[1]] }.joinToString("") != word) continue
            val t = SystemClock.uptimeMillis()
            for ((action, at) in listOf(MotionEvent.ACTION_DOWN to cells.first(), MotionEvent.ACTION_UP to cells.last())) {
                val e = MotionEvent.obtain(t, t, action, x0 + (at[1] + 0.5f) * cell, y0 + (at[0] + 0.5f) * cell, 0)
                board.dispatchTouchEvent(e)
                e.recycle()
            }
            return
        }
        throw AssertionError("$word is not on the board")
    }

    @Test fun aGameIsPlayedSentAndRanked() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        backend.addUser("kana@test.example", "secret123", "Kana")
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val auth = AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java)
        runBlocking { auth.signIn("kana@test.example", "secret123") }
        assertTrue(AppPreferences.getInstanceOrCreate(ctx).accessToken.isNotEmpty())

        val prepare = Robolectric.buildActivity(WordSearchPrepareActivity::class.java,
            Intent(ctx, WordSearchPrepareActivity::class.java).putExtra("GAME_ID", 1)).setup().get()
        idleUntil { prepare.btnPlay.visibility == View.VISIBLE }
        prepare.btnPlay.performClick()
        idleUntil { prepare.viewMode.visibility == View.VISIBLE && !prepare.isAnimating }
        prepare.btnModeHira.performClick()
        prepare.findViewById<View>(R.id.btn_mode_play).performClick()
        idleUntil { shadowOf(prepare).peekNextStartedActivity() != null }
        val play = Robolectric.buildActivity(WordSearchPlayActivity::class.java, shadowOf(prepare).nextStartedActivity).setup().get()

        for (round in 1..3) {
            idleUntil { play.currentRound == round && play.startView.matrixData != null }
            val matrix = play.startView.matrixData
            // The round's grid is the one the stand-in handed out for this round of a hiragana game.
            val sent = backend.wordSearch.matrices[matrix.gameLogKey]!!
            assertEquals(sent.get("word_list").toString(), com.google.gson.Gson().toJson(matrix.wordList))
            play.startView.findViewById<View>(R.id.btnBlactListChange).performClick()
            val board = idleUntilBoard(play, matrix.gameLogKey)
            for (word in matrix.wordList) drag(board, word)
            idleUntil { play.roundResultView?.isAnimating == false && play.roundResultView?.roundNumber == round }
            play.roundResultView!!.findViewById<View>(R.id.btn_play_again).performClick()
        }
        idleUntil { shadowOf(play).peekNextStartedActivity() != null }
        val result = Robolectric.buildActivity(WordSearchResultActivity::class.java, shadowOf(play).nextStartedActivity).setup().get()
        idleUntil { result.viewResult.visibility == View.VISIBLE }
        // The three rounds reached the server, each with the words found on its board.
        assertEquals(3, backend.wordSearch.results.size)
        val score = backend.wordSearch.results.sumOf { it.round.get("score").asInt }
        assertEquals(9, score)
        assertEquals("9", result.tvScore.text.toString())

        result.btnRank.performClick()
        idleUntil { shadowOf(result).peekNextStartedActivity() != null }
        val rank = Robolectric.buildActivity(WordSearchRankActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        idleUntil { rank.viewRankUser.visibility == View.VISIBLE }
        assertEquals("Kana", rank.tvNameUser.text.toString())
        assertEquals("9", rank.tvScoreUser.text.toString())
        assertEquals(1, rank.adapter.itemCount)
    }

    private fun idleUntilBoard(play: WordSearchPlayActivity, key: String): WordSearchView {
        idleUntil { play.gameView?.gameLogKey == key && play.gameView.remainingSeconds > 0 && play.gameView.binding.boardView.width > 0 }
        return play.gameView.binding.boardView as WordSearchView
    }
}
