package app.dispatch6

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.course.model.LessonHeader
import app.home.holders.RelativeHolder
import app.lesson.question.LessonCompleteFragment
import app.lesson.question.ReviewMistakeTransitionFragment
import app.lesson.question2.LessonQuestionFragment4
import app.lessons.BasePaywallDialog
import app.onboarding2.AccessStateObserver
import app.quiz.ui2.SentenceCardView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A unit of the learning home (Hiragana's Vowels) is downloaded under its lesson's key and played in the lesson
 * player: its questions show, a wrong answer's sheet shows the right one, and the end page scores the answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeUnitLessonTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun page(activity: LessonActivity, questionId: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<LessonQuestionFragment4>().firstOrNull { it.question?.questionId == questionId && it.isResumed }

    /** Picks [answer] on the page of [questionId], checks it and returns the answer sheet. */
    private fun answer(activity: LessonActivity, questionId: String, answer: String): DialogFragment {
        assertTrue(idleUntil { page(activity, questionId)?.binding?.layoutAnswers?.childCount == 3 })
        val page = page(activity, questionId)!!
        val cards = (0 until page.binding.layoutAnswers.childCount).map { page.binding.layoutAnswers.getChildAt(it) as SentenceCardView }
        (cards.single { it.data.text == answer }.binding.actionView as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.binding.checkButton.performClick()
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion")?.view != null })
        return activity.supportFragmentManager.findFragmentByTag("DialogExplainQuestion") as DialogFragment
    }

    private fun next(sheet: DialogFragment) {
        sheet.requireView().findViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun aHomeUnitPlaysItsQuestionsToTheEndPage() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup()
        val main = mainCtl.get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            (home?.lessonAdapter?.itemCount ?: 0) > 0
        })
        val rows = home!!.lessonAdapter!!.currentList
        val unitRow = rows.indexOf(rows.filterIsInstance<LessonHeader>().first { it.keyId == "alphabet" }) + 1
        assertTrue(idleUntil { home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(unitRow) != null })
        while (shadowOf(main).nextStartedActivityForResult != null) { /* what the main screen opened on its own */ }
        (home!!.binding!!.recyclerView.findViewHolderForAdapterPosition(unitRow) as RelativeHolder).binding.unitView.binding.thirdView.performClick()
        // The download sheet fetches the package, then the lesson player opens on the unit.
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LessonActivity::class.java.name, intent.component!!.className)
        val lessonCtl = Robolectric.buildActivity(LessonActivity::class.java, intent).setup()
        val lesson = lessonCtl.get()

        // "a": い is wrong, and the sheet shows the right answer, あ.
        val wrong = answer(lesson, "a1q1", "い")
        assertFalse(lesson.lessonViewModel.answeredQuestions["a1q1"]!!.correct)
        assertEquals("あ", wrong.requireView().findViewById<TextView>(R.id.tv_question).text.toString())
        next(wrong)
        next(answer(lesson, "a1q2", "い"))
        // The missed question comes back after the review page, then the end page.
        fun review() = lesson.supportFragmentManager.fragments.firstOrNull { it is ReviewMistakeTransitionFragment && it.isResumed }
        assertTrue(idleUntil { review() != null })
        review()!!.requireView().findViewById<View>(R.id.action_button).performClick()
        next(answer(lesson, "a1q1", "あ"))
        fun summary() = lesson.supportFragmentManager.fragments.filterIsInstance<LessonCompleteFragment>().firstOrNull { it.isResumed }
        assertTrue(idleUntil { summary()?.resultViewModel?.resultLiveData?.value != null })
        // Both questions end answered right, the missed one in its review.
        val result = summary()!!.resultViewModel.resultLiveData.value!!.practice!!
        assertEquals(listOf(2, 2), listOf(result.correct, result.total))

        // The end page's Continue opens the streak celebration; after it and the paywall, the unit's result goes home.
        val done = summary()!!
        assertEquals("Continue", (done.binding!!.buttonRoot as TextView).text.toString())
        assertTrue(idleUntil { done.pendingTrophies.target != null })
        (done.binding!!.buttonRoot as View).performClick()
        val celebration = shadowOf(lesson).nextStartedActivityForResult.intent
        assertEquals(GamificationCelebrationActivity::class.java.name, celebration.component!!.className)
        lessonCtl.pause().stop()
        shadowOf(lesson).receiveResult(celebration, Activity.RESULT_OK, null)
        lessonCtl.start().resume()
        fun paywall() = done.childFragmentManager.fragments.filterIsInstance<BasePaywallDialog<*>>().firstOrNull()
        assertTrue(idleUntil { lesson.isFinishing || paywall() != null })
        paywall()?.dismiss()
        assertTrue(idleUntil { lesson.isFinishing })
        assertEquals(1001, shadowOf(lesson).resultCode)
        // Back on the home, the Hiragana card counts its unit done.
        mainCtl.pause()
        shadowOf(main).receiveResult(intent, 1001, shadowOf(lesson).resultIntent)
        mainCtl.resume()
        assertTrue(idleUntil { home!!.lessonAdapter!!.progressByLesson?.get("alphabet")?.unitCompleted == 1 })
    }
}
