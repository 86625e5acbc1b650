package com.belmevex.heyjapan.activity.word_game

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di.AppComponent
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.model.LessonSummary
import com.belmevex.heyjapan.view.word_game.WordGameItemView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import login.ActionTask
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The kana word game as a lesson's game switch opens it (login.ActionTask kind 9): the prepare screen
 * takes the lesson's words in the stored script and asks the server stand-in for their speech, the game
 * asks each word against the clock and counts the right taps, and the ranking screen sends the score
 * (game-leaderboard/score) and shows the player's place among the stand-in's players.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class WordGameTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once);
            // the ranking's callback attaches its reveal animation, which needs the main thread's Choreographer.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, WordGameTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    /**
     * Runs the main looper until done, its clock moved on by stepMs each turn; 0 runs only what is due, so
     * that a request's 10 s fallback (NetworkHelper.executeWithTimeout) cannot overtake the stand-in's answer.
     */
    private fun idleUntil(stepMs: Long, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (stepMs > 0) looper.idleFor(Duration.ofMillis(stepMs)) else looper.idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    @Test fun preparesPlaysScoresAndRanks() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        // A premium account on the server stand-in: the game starts for subscribers only.
        backend.addUser("kana@test.example", "secret123", "Kana").premium = true
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java).signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java)).create().get()
        val lesson = LessonSummary(1, "lesson-1", "k1", "Animals", 0, "", 1, 1, "normal", null)
        ActionTask(main, lesson, arrayListOf("neko", "inu", "tori"), listOf("neko", "inu", "tori", "sakana", "kuma", "usagi"), 9).onToggled(true)
        val prepare = Robolectric.buildActivity(WordGamePrepareActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil(0) { backend.speechTexts.size >= 3 && prepare.pbLoading.visibility == View.GONE }
        assertEquals(listOf("ねこ", "いぬ", "とり"), backend.speechTexts.toList())
        assertEquals(View.VISIBLE, prepare.viewDesc.visibility) // no place in the ranking yet

        prepare.findViewById<View>(R.id.iv_start).performClick()
        val game = Robolectric.buildActivity(WordGameActivity::class.java, shadowOf(prepare).nextStartedActivity).setup().get()
        // The counts are view animations, moved on by the Choreographer's frames. Paused, its frames keep to the
        // looper's clock (one each 100 ms turn) instead of running a whole count at once, so that each word can be
        // answered in its time.
        val frameDelay = ShadowChoreographer.getFrameDelay()
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(true)
        // Each prepared word is asked in turn; the first and last are answered right, the second wrong.
        for ((round, word) in listOf("ねこ", "いぬ", "とり").withIndex()) {
            idleUntil(100) { game.currentIndex == round && game.answerState == 1 }
            val tiles = (0 until game.viewContent.childCount).map { game.viewContent.getChildAt(it) as WordGameItemView }
            assertEquals(1, tiles.count { it.item.word == word })
            (tiles.first { (it.item.word == word) == (round != 1) }.getChildAt(0) as TextView).performClick()
        }
        idleUntil(100) { shadowOf(game).peekNextStartedActivity() != null }
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(frameDelay)
        val rank = Robolectric.buildActivity(WordGameRankActivity::class.java, shadowOf(game).nextStartedActivity).setup().get()
        // The reveal's animations (Choreographer no longer paused) run as the ranking arrives; its last step fills
        // the player's row.
        idleUntil(0) { rank.binding.myRankText.text.isNotEmpty() }
        val sent = backend.gameLeaderboard.scores.single()
        assertEquals("3", sent["game_id"])
        assertEquals("2", sent["test_score"])
        // Kana's 2 points come after the stand-in's players with 9, 7 and 4 points.
        assertEquals("4", rank.binding.myRankText.text.toString())
        assertEquals("Kana", rank.binding.myNameText.text.toString())
        assertEquals("2", rank.binding.myScoreText.text.toString())
        assertEquals("Haruto", rank.binding.firstNameText.text.toString())
        assertEquals(1, rank.binding.rankList.adapter!!.itemCount) // the rows below the top three
    }
}
