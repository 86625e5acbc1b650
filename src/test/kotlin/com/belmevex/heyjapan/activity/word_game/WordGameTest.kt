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

/**
 * The kana word game as a lesson's game switch opens it (login.ActionTask kind 9): the prepare screen
 * takes the lesson's words in the chosen script and fetches their audio, the game asks each word
 * against the clock and scores the right taps, and the ranking screen sends the score to the server
 * stand-in (game-leaderboard/score) and lists it among the game's players.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class WordGameTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once);
            // the ranking's callbacks touch views as they get the answer.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, WordGameTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Runs the main looper one task at a time (idling on when nothing is queued) until done: the
     * game's counts chain animation frames, so a wider idle step can run through a whole answer time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (looper.nextScheduledTaskTime.toMillis() > 0) looper.runOneTask() else looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(1)
        }
    }

    @Test fun preparesPlaysScoresAndRanks() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        // The account is a premium one on the server stand-in: the game starts for subscribers only.
        val user = backend.addUser("kana@test.example", "secret123", "Kana")
        user.premium = true
        val ctx = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { AppComponent.of(ctx).instance(app.auth5.AuthRepository::class.java).signIn("kana@test.example", "secret123") }

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java)).create().get()
        val lesson = LessonSummary(1, "lesson-1", "k1", "Animals", 0, "", 1, 1, "normal", null)
        ActionTask(main, lesson, arrayListOf("neko", "inu", "tori"), listOf("neko", "inu", "tori", "sakana", "kuma", "usagi"), 9).onToggled(true)
        val prepare = Robolectric.buildActivity(WordGamePrepareActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { backend.speechTexts.size >= 3 && prepare.pbLoading.visibility == View.GONE }
        assertEquals(listOf("ねこ", "いぬ", "とり"), prepare.wordsTest)
        assertTrue(backend.speechTexts.containsAll(listOf("ねこ", "いぬ", "とり")))
        assertEquals(View.VISIBLE, prepare.viewDesc.visibility) // no place in the ranking yet

        prepare.findViewById<View>(R.id.iv_start).performClick()
        val game = Robolectric.buildActivity(WordGameActivity::class.java, shadowOf(prepare).nextStartedActivity).setup().get()
        // The first and last words are answered right, the second wrong, each as soon as its tiles take a tap.
        val answered = mutableSetOf<Int>()
        idleUntil {
            if (game.answerState == 1 && answered.add(game.currentIndex)) {
                val tiles = (0 until game.viewContent.childCount).map { game.viewContent.getChildAt(it) as WordGameItemView }
                (tiles.first { it.item.isCorrect == (game.currentIndex != 1) }.getChildAt(0) as TextView).performClick()
            }
            shadowOf(game).peekNextStartedActivity() != null
        }
        assertEquals(setOf(0, 1, 2), answered)
        val rankIntent = shadowOf(game).nextStartedActivity
        assertEquals(2, rankIntent.getIntExtra("TEST_SCORE", -1))

        val rank = Robolectric.buildActivity(WordGameRankActivity::class.java, rankIntent).setup().get()
        idleUntil { rank.binding.myRankText.text.isNotEmpty() }
        val sent = backend.gameLeaderboard.scores.single()
        assertEquals("3", sent["game_id"])
        assertEquals("2", sent["test_score"])
        // Kana's 2 points come after the stand-in's players with 9, 7 and 4 points.
        assertEquals("4", rank.binding.myRankText.text.toString())
        assertEquals("Kana", rank.binding.myNameText.text.toString())
    }
}
