package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import app.lesson.question.LessonCompleteFragment
import app.lesson.question2.LessonQuestionFragment4
import app.quiz.ui2.SentenceCardView
import app.usecase.DownloadLessonUseCase
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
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
 * The celebration as the lesson result page launches it (LessonCompleteFragment.launchCelebration on Continue) with the
 * server's award for the first lesson done: the first streak day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class GamificationCelebrationTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
            // The guest's streak starts empty, whatever an earlier test class in this JVM recorded.
            stubserver.StubServer.backend().gamification.reset()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun cards(page: LessonQuestionFragment4): List<SentenceCardView> =
        page.binding.layoutAnswers.let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) as SentenceCardView } }

    private fun page(activity: LessonActivity, questionId: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<LessonQuestionFragment4>().firstOrNull { it.question?.questionId == questionId && it.isResumed }

    private fun answerRight(activity: LessonActivity, questionId: String, answer: String) {
        assertTrue(idleUntil { page(activity, questionId)?.let { cards(it).size == 3 } == true })
        val page = page(activity, questionId)!!
        (cards(page).single { it.data.text == answer }.binding.actionView as View).performClick()
        looper.idle()
        page.binding.checkButton.performClick()
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") != null })
        val sheet = activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.btn_next).performClick()
        looper.idle()
    }

    @Test fun theFirstLessonDoneCelebratesTheStreakDay() {
        val context = RuntimeEnvironment.getApplication()
        val download = AppComponent.of(context).instance(DownloadLessonUseCase::class.java)
        assertNull(runBlocking { download.setLesson("5", 1, "https://downloads.example/lessons/lessonPackage?id=5") })
        val intent = Intent(context, LessonActivity::class.java)
            .putExtra("ID", "5").putExtra("KEY_ID", "greetings").putExtra("NAME", "Greetings")
            .putExtra("UNIT_ID", 1).putExtra("UNIT_TAG", "lesson").putExtra("UNIT_NUMBER", 1)
            .putExtra("UNIT_DISPLAY_NUMBER", 1).putExtra("PASSED", false)
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get()
        answerRight(lesson, "g1q1", "Hello")
        answerRight(lesson, "g1q2", "Thank you")
        val complete = { lesson.supportFragmentManager.fragments.filterIsInstance<LessonCompleteFragment>().firstOrNull { it.isResumed } }
        assertTrue("the lesson's result page shows", idleUntil { complete() != null })
        // The server's award for the lesson: the first streak day and the day-1 bottle wait for Continue.
        val done = complete()!!
        assertTrue("the award came", idleUntil { done.pendingTrophies.target != null })
        (done.binding!!.buttonRoot as View).performClick()
        looper.idle()
        val next = shadowOf(lesson).nextStartedActivity
        assertEquals(GamificationCelebrationActivity::class.java.name, next.component?.className)

        val celebration = Robolectric.buildActivity(GamificationCelebrationActivity::class.java, next).setup().get()
        assertTrue("the streak day shows", idleUntil(10_000) { celebration.binding.tvGamificationStreakCount.text.toString() == "1" })
        assertEquals(celebration.getString(R.string.tv_gamification_streak_label), celebration.binding.tvGamificationStreakLabel.text.toString())
        // Day 1 is no milestone: the button goes on learning.
        assertEquals(celebration.getString(R.string.primary), celebration.binding.btnGamificationPrimary.text.toString())
    }
}
