package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import app.celebration.GamificationQueueFlusher
import app.lesson.question.LessonCompleteFragment
import app.lesson.question.ReviewMistakeTransitionFragment
import app.model2.Result
import app.lesson.question2.LessonQuestionFragment4
import app.lesson.question2.LessonQuestionFragment12
import app.lesson.question2.SentenceQuestionFragment2
import app.lesson.question.BaseQuestionFragment
import app.model2.AnswerItem
import app.quiz.ui2.SentenceCardView
import app.usecase.DownloadLessonUseCase
import com.belmevex.heyjapan.dialog.BsEarnAchievement
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The lesson player on a lesson downloaded from the server stand-in (the app's lesson download,
 * DownloadLessonUseCase, as the download sheet runs it): the first page shows the question's
 * answers from the package, the right answer is recorded and its sheet's Next opens the next question;
 * a wrong answer is reviewed after the last question (the review page, then the question again);
 * after the last answer the summary shows the score and the EXP counted from the answers, and a
 * signed-in learner's new EXP total reaches the server's user levels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class LessonActivityTest {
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

    private fun cards(page: LessonQuestionFragment4): List<SentenceCardView> =
        page.binding.layoutAnswers.let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) as SentenceCardView } }

    private fun openLesson(testOut: Boolean = false): LessonActivity {
        val context = RuntimeEnvironment.getApplication()
        val download = AppComponent.of(context).instance(DownloadLessonUseCase::class.java)
        assertNull(runBlocking { download.setLesson("5", 1, "https://downloads.example/lessons/lessonPackage?id=5") })

        // The extras HomeLearningFragment.launchLessonOrQuestions puts for a lesson unit.
        val intent = Intent(context, LessonActivity::class.java)
            .putExtra("ID", "5").putExtra("KEY_ID", "greetings").putExtra("NAME", "Greetings")
            .putExtra("UNIT_ID", 1).putExtra("UNIT_TAG", "lesson").putExtra("UNIT_NUMBER", 1)
            .putExtra("UNIT_DISPLAY_NUMBER", 1).putExtra("PASSED", false)
        // The extras HomeLearningFragment.startTestOut adds for the lesson's test-out.
        if (testOut) intent.putExtra("TEST_OUT_IDS", "[\"5\"]").putExtra("TEST_OUT_KEY_IDS", "[\"greetings\"]")
        return Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get()
    }

    private fun page(activity: LessonActivity, questionId: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<LessonQuestionFragment4>().firstOrNull { it.question?.questionId == questionId && it.isResumed }

    /** Picks [answer] on the page of [questionId] and checks it; returns the page. */
    private fun answer(activity: LessonActivity, questionId: String, answer: String): LessonQuestionFragment4 {
        idleUntil { page(activity, questionId)?.let { cards(it).size == 3 } == true }
        val page = page(activity, questionId)!!
        (cards(page).single { it.data.text == answer }.binding.actionView as View).performClick()
        looper.idle()
        page.binding.checkButton.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") != null }
        return page
    }

    /** The answer sheet's Next. */
    private fun next(activity: LessonActivity) {
        val sheet = activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.btn_next).performClick()
        looper.idle()
    }

    @Test fun answersTheDownloadedLessonsQuestionsInTurn() {
        val activity = openLesson()
        idleUntil { page(activity, "g1q1")?.let { cards(it).size == 3 } == true }
        val first = page(activity, "g1q1")!!
        assertEquals(listOf("Goodbye", "Hello", "Thank you"), cards(first).map { it.data.text.orEmpty() }.sorted())

        (cards(first).single { it.data.text == "Hello" }.binding.actionView as View).performClick()
        looper.idle()
        first.binding.checkButton.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") != null }
        val answered = activity.lessonViewModel.answeredQuestions["g1q1"]!!
        assertEquals(listOf("Hello"), answered.userAnswered)
        assertTrue(answered.correct)

        val sheet = activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.btn_next).performClick()
        idleUntil { page(activity, "g1q2")?.let { cards(it).size == 3 } == true }
        assertEquals(1, activity.binding.pager.currentItem)
        assertEquals(listOf("Good night", "Sorry", "Thank you"), cards(page(activity, "g1q2")!!).map { it.data.text.orEmpty() }.sorted())
    }

    @Test fun aPassedTestOutEndsOnItsPassPage() {
        val activity = openLesson(testOut = true)
        answer(activity, "g1q1", "Hello")
        next(activity)
        answer(activity, "g1q2", "Thank you")
        next(activity)
        idleUntil { activity.lessonViewModel.questionsLiveData.value?.size == 3 && activity.binding.pager.currentItem == 2 }
        assertEquals(app.model2.QuestionKind.TEST_OUT_COMPLETE.value, activity.lessonViewModel.questionsLiveData.value!!.last().kind)
        assertEquals(2, activity.binding.pager.currentItem)
        // The pass page: its passed block and its "Next test" button.
        idleUntil { activity.supportFragmentManager.fragments.any { it is app.lesson.question.AchievementFragment && it.isResumed } }
        val end = activity.supportFragmentManager.fragments.filterIsInstance<app.lesson.question.AchievementFragment>().single()
        assertEquals(View.VISIBLE, end.requireView().findViewById<View>(R.id.goal_layout).visibility)
        assertEquals("Next test", end.requireView().findViewById<TextView>(R.id.layout_selected_topics).text.toString())
        // A trophy queued for the page is shown in its sheet.
        end.pendingRewards.add(16)
        end.showNextReward()
        looper.idle()
        val earned = end.childFragmentManager.fragments.filterIsInstance<BsEarnAchievement>().single()
        assertEquals(activity.getString(R.string.reward_achievement, TrophyJSONObject.getTrophyTitle(activity, 16, true)),
            earned.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // Next test moves on: past the paywall that a first finish may offer, the player closes for the home's list.
        end.requireView().findViewById<View>(R.id.layout_selected_topics).performClick()
        fun paywall() = end.childFragmentManager.findFragmentByTag("HighPerformancePaywallDialog") as DialogFragment?
        idleUntil { activity.isFinishing || paywall() != null }
        paywall()?.dismiss()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test fun reviewsTheWrongAnswerAfterTheLastQuestion() {
        val activity = openLesson()
        answer(activity, "g1q1", "Goodbye")
        assertFalse(activity.lessonViewModel.answeredQuestions["g1q1"]!!.correct)
        next(activity)
        answer(activity, "g1q2", "Thank you")
        next(activity)

        // After the last question: the review page, whose button goes on to the missed question again.
        fun review() = activity.supportFragmentManager.fragments
            .firstOrNull { it is ReviewMistakeTransitionFragment && it.isResumed }
        idleUntil { review() != null }
        assertEquals(2, activity.binding.pager.currentItem)
        review()!!.requireView().findViewById<View>(R.id.action_button).performClick()
        looper.idle()
        val retry = answer(activity, "g1q1", "Hello")
        assertEquals(3, activity.binding.pager.currentItem)
        assertTrue(retry.question!!.reviewMistakeMode)
        assertTrue(activity.lessonViewModel.answeredQuestions["g1q1"]!!.correct)
    }

    @Test fun theSummaryShowsTheScoreAndUploadsTheExp() {
        val backend = stubserver.StubServer.backend()
        val user = backend.userByEmail("kana@test.example") ?: backend.addUser("kana@test.example", "secret123", "Kana")
        val context = RuntimeEnvironment.getApplication()
        // Each test has an application of its own, while AppPreferences keeps the one it was first
        // made on: the learner signs in to this test's application, so its preferences are read.
        AppPreferences.instance = null
        val auth = AppComponent.of(context).instance(app.auth5.AuthRepository::class.java)
        runBlocking { auth.signIn("kana@test.example", "secret123") }
        val expBefore = AppPreferences.getInstance().experience

        val activity = openLesson()
        answer(activity, "g1q1", "Hello")
        next(activity)
        answer(activity, "g1q2", "Thank you")
        next(activity)

        fun summary() = activity.supportFragmentManager.fragments
            .filterIsInstance<LessonCompleteFragment>().firstOrNull { it.isResumed }
        idleUntil { summary()?.binding != null && user.levels.containsKey("experience") }
        val exp = 2 * AppComponent.of(context).instance(GamificationQueueFlusher::class.java)().expPerCorrect
        assertEquals(Result(2, 2, exp), summary()!!.resultViewModel.resultLiveData.value!!.practice)
        val expRow = summary()!!.binding!!.progressView as ViewGroup
        assertTrue((0 until expRow.childCount).any { (expRow.getChildAt(it) as? TextView)?.text?.toString() == "+$exp" })
        assertEquals((expBefore + exp).toString(), user.levels["experience"])
    }

    /**
     * A lesson without a mistake earns its first flawless-unit trophy (31): the summary shows the trophy sheets
     * of what the learner earned, one after another, and the stored achievement counts the flawless unit.
     */
    @Test fun aFlawlessLessonShowsTheTrophyItEarned() {
        AppPreferences.instance = null // this test's application, signed out
        val activity = openLesson()
        answer(activity, "g1q1", "Hello")
        next(activity)
        answer(activity, "g1q2", "Thank you")
        next(activity)

        fun summary() = activity.supportFragmentManager.fragments
            .filterIsInstance<LessonCompleteFragment>().firstOrNull { it.isResumed }
        fun sheet() = summary()?.childFragmentManager?.fragments?.filterIsInstance<BsEarnAchievement>()?.firstOrNull { it.isResumed && it.view != null }
        // Each sheet's OK shows the next trophy earned; the titles shown, in turn.
        val titles = ArrayList<String>()
        idleUntil { sheet() != null }
        var shown = sheet()
        while (shown != null && titles.size < 5) {
            titles.add(shown.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            shown.requireView().findViewById<View>(R.id.btn_submit).performClick()
            looper.idle()
            shown = sheet()?.takeIf { it !== shown }
        }
        val trophy = activity.getString(R.string.reward_achievement, TrophyJSONObject.getTrophyTitle(activity, 31, true))
        assertTrue(titles.toString(), trophy in titles)
        assertEquals(1, AppPreferences.getInstance().achievementObject.khongSai)
    }

    @Test fun theSentenceAndFillBlankPagesListTheQuestionsAnswers() {
        val activity = openLesson()
        idleUntil { page(activity, "g1q1") != null }
        val question = activity.pagerAdapter!!.items.first { it.questionId == "g1q1" }
        val sentence = SentenceQuestionFragment2().also { BaseQuestionFragment.putArguments(it, question, "5") }
        val fillBlank = LessonQuestionFragment12().also { BaseQuestionFragment.putArguments(it, question, "5") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sentence).add(android.R.id.content, fillBlank).commitNow()
        looper.idle()
        val answers = listOf("Goodbye", "Hello", "Thank you")
        assertEquals(answers, sentence.adapter!!.currentList.map { (it as AnswerItem).text.orEmpty() }.sorted())
        assertEquals(answers, fillBlank.adapter!!.currentList.map { (it as AnswerItem).text.orEmpty() }.sorted())
    }
}
