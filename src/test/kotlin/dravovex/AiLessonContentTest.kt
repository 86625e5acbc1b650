package dravovex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import androidx.core.os.bundleOf
import app.lesson.content.LessonPagerAdapter
import app.ultimate.dialogue.StageIntroFragment
import com.belmevex.heyjapan.R
import org.junit.Assert.assertFalse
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
import java.time.Duration

/**
 * An AI lesson course opened from the hub: the content screen loads the course's detail from the server
 * stand-in (v2/ai-lessons/detail/{id}) and shows a card a dialogue; Start opens the questions screen on the
 * first dialogue not done, with its title, and that screen shows the dialogue's first question; its pages run
 * through the stage intros (whose start moves on) to the dialogue's turns and the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AiLessonContentTest {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun aCourseShowsItsDialoguesAndStartOpensTheFirstOnesQuestions() {
        val lessons = stubserver.StubServer.backend().aiLessons
        lessons.reset()
        val id = lessons.create("guest", "Buying a train ticket", "N4")
        val app = RuntimeEnvironment.getApplication()
        // The extras the hub's course tap puts (DravoVexStateObserver's selected course).
        val intent = Intent(app, DravoVexContentActivity::class.java)
            .putExtra("course_id", id).putExtra("is_ai_generated", true).putExtra("thumbnail_url", "")
        val content = Robolectric.buildActivity(DravoVexContentActivity::class.java, intent).setup().get()
        idleUntil { content.viewModel.totalPages > 0 }
        assertEquals(2, content.pageAdapter?.itemCount)

        content.binding.actionButton.performClick()
        idleUntil { shadowOf(content).peekNextStartedActivity() != null }
        val open = shadowOf(content).nextStartedActivity
        assertEquals(DravoVexQuestionsActivity::class.java.name, open.component?.className)
        assertEquals(id, open.getStringExtra("course_id"))
        assertEquals(1, open.getIntExtra("dialogue_index", -1))
        assertEquals("Getting started", open.getStringExtra("lesson_name"))

        // The data's first question: a vocab single choice on すみません ("Excuse me").
        val questions = Robolectric.buildActivity(DravoVexQuestionsActivity::class.java, open).setup().get()
        idleUntil { "Excuse me" in texts(questions.window.decorView) }
        assertEquals("ulq1", questions.pagerAdapter?.items?.firstOrNull()?.questionId)
        assertTrue("Excuse me" in texts(questions.window.decorView))

        // Pages: two words, the stage 2 intro, a sentence, the stage 3 intro, the dialogue, the result.
        val check = questions.binding.buttonView
        fun page(): View {
            shadowOf(Looper.getMainLooper()).idle()
            val item = questions.pagerAdapter!!.items[questions.binding.secondaryView.currentItem]
            return questions.supportFragmentManager.findFragmentByTag("f" + item.questionIndex)!!.requireView()
        }
        fun start() = page().findViewById<View>(com.belmevex.heyjapan.R.id.start_button).also { assertTrue(it.width > 0) }.performClick()
        assertTrue(check.width > 0)
        repeat(2) { check.performClick() }
        assertTrue(questions.getString(com.belmevex.heyjapan.R.string.stage_two_intro_title) in texts(page()))
        start()
        assertTrue("Yes, go ahead" in texts(page()))
        check.performClick()
        assertTrue(questions.getString(com.belmevex.heyjapan.R.string.stage_three_intro_title) in texts(page()))
        start()
        // The dialogue's title, then its first turn (すみません, shown a kana a token).
        idleUntil { "ん" in texts(page()) }
        assertTrue("Getting started" in texts(page()))
        assertTrue("すみません".all { ch -> ch.toString() in texts(page()) })
        check.performClick()
        assertTrue("Continue" in texts(page()))
    }

    @Test fun aStageIntroMadeFromSavedStateStartsItsStage() {
        val lessons = stubserver.StubServer.backend().aiLessons
        lessons.reset()
        val id = lessons.create("guest", "Buying a train ticket", "N4")
        val intent = Intent(RuntimeEnvironment.getApplication(), DravoVexQuestionsActivity::class.java)
            .putExtra("course_id", id).putExtra("dialogue_index", 1)
        val questions = Robolectric.buildActivity(DravoVexQuestionsActivity::class.java, intent).setup().get()
        // The stage 3 intro as the fragment manager restores it: from its arguments, before the pager's adapter exists.
        val intro = StageIntroFragment().apply {
            arguments = bundleOf("mascot_res" to R.drawable.img_ultimate_stage3, "title_res" to R.string.stage_three_intro_title,
                "desc_res" to R.string.stage_three_intro, "button_res" to R.string.stage_three_take_test, "stage_number" to 3)
        }
        questions.supportFragmentManager.beginTransaction().add(android.R.id.content, intro).commitNow()
        LessonPagerAdapter(questions.supportFragmentManager, questions.lifecycle, id,
            LessonQuestionsAction(questions, 3), LessonQuestionsAction(questions, 0))
        assertFalse(questions.isFinishing)
        intro.requireView().findViewById<View>(R.id.start_button).performClick()
        // The stage 3 listener (kind 0) closes the screen.
        assertTrue(questions.isFinishing)
    }

    @Test fun aDialogueNotYetMadeShowsTheGenerationStepsStillToCome() {
        // A dialogue with no cached questions: the screen puts up the generation overlay.
        val intent = Intent(RuntimeEnvironment.getApplication(), DravoVexQuestionsActivity::class.java)
            .putExtra("course_id", "not-made").putExtra("dialogue_index", 1)
        val questions = Robolectric.buildActivity(DravoVexQuestionsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = questions.loadingDialog!!.requireView()
        assertTrue(overlay.findViewById<View>(com.belmevex.heyjapan.R.id.generate_step_pattern).alpha > 0f)
    }
}
