package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import alphabet.home.AlphabetHomeFragment
import alphabet.home.AlphabetHomeFragment2
import app.dialogs.SentenceDialogFragment
import app.quiz.ui.AlphabetChooseWritingFragment
import app.option.ChoiceTileView
import app.quiz.ui.AlphabetWriteStrokeFragment
import app.quiz.ui.FillKanaFragment
import app.quiz.ui.ReviewSummaryFragment
import app.quiz.ui.SelectAudioToKanaFragment
import app.quiz.ui.IntroduceWordFragment
import app.quiz.ui.LessonSummaryFragment
import app.quiz.ui.WriteGuideFragment
import app.quiz.ui.WriteWordFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The alphabet lesson opened from the hiragana roadmap's current lesson: its pages show the server's lesson
 * in turn (the character's introduction, a stroke video and a guided tracing per stroke step, writing the
 * character, completing it with its correct-answer sheet, choosing its correct writing, filling the word's
 * missing kana, picking the heard kana), then its summary, whose result is kept and recorded on the server
 * and whose continue button closes the lesson with the next position for the roadmap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlphabetLessonTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
            stubserver.StubServer.backend().gamification.reset()
        }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!runCatching(cond).getOrDefault(false) && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun theLessonShowsTheServersCharacterPageByPageUpToItsSubmittedSummary() {
        val lesson = lessonAtItsSummary()
        val app = RuntimeEnvironment.getApplication()
        val page = { i: Int -> lesson.supportFragmentManager.findFragmentByTag("f" + lesson.pagerAdapter!!.getItemId(i)) }
        // The summary: the three questions (completing, filling, hearing the character) all right; as the lesson
        // had questions, it offers to review the answers.
        val summary = lesson.viewModel.summary.value!!
        assertEquals(listOf(3, 3, 100), listOf(summary.correctCount, summary.totalCount, summary.accuracyPercent))
        assertTrue((page(12) as ReviewSummaryFragment).binding().retryButton.isShown)
        // The result is submitted: the lesson's exp is kept, and the server records the finished review (its
        // water, and exp for the three right answers sent).
        assertEquals(3, app.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE).getInt("experience", 0))
        val records = stubserver.StubServer.backend().gamification.account("guest").records
        assertTrue(idleUntil(10_000) { records.isNotEmpty() })
        val awarded = records.values.single().getAsJsonObject("awarded")
        assertEquals(listOf(30, 6), listOf(awarded.get("water").asInt, awarded.get("exp").asInt))
        // Continue: the lesson closes with the next lesson's position for the roadmap.
        (page(12) as ReviewSummaryFragment).binding().continueButton.performClick()
        assertTrue(idleUntil(5_000) { lesson.isFinishing })
        assertEquals(2001, shadowOf(lesson).resultCode)
        assertEquals(1, shadowOf(lesson).resultIntent.getIntExtra("alphabet_next_lesson_position", -1))
    }

    /** The hiragana roadmap's current lesson, opened and answered (all right) page by page up to its summary. */
    private fun lessonAtItsSummary(): AlphabetLessonActivity {
        stubserver.StubServer.backend().gamification.reset()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var line: TextView? = null
        idleUntil {
            val roadmap = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull()
                ?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<AlphabetHomeFragment2>()?.firstOrNull { it.view != null }
            line = roadmap?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { lines(it).firstOrNull { l -> l.text.toString() == "あ" } }
            line != null && (roadmap!!.adapter!!.currentList.firstOrNull() as? content.text.GroupFiveUiModel)
                ?.lessons?.firstOrNull()?.visualState?.name == "CURRENT"
        }
        line!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val lesson = Robolectric.buildActivity(AlphabetLessonActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = { i: Int -> lesson.supportFragmentManager.findFragmentByTag("f" + lesson.pagerAdapter!!.getItemId(i)) }
        val current = { lesson.binding.pager.currentItem }
        assertTrue("the lesson's pages load", idleUntil { page(0)?.view != null })
        // The server's lesson あ: its introduction, a stroke video and a guided tracing for each of its three
        // stroke steps, then the pages of its word.
        assertEquals(
            listOf("INTRODUCE_WORD") + List(3) { listOf("WRITE_INTRODUCE", "WRITE_GUIDE") }.flatten() + listOf(
                "WRITE_WORD", "COMPLETE_WORD", "CHOOSE_CORRECT_WRITING", "FILL_MISSING_KANA", "SELECT_AUDIO_TO_KANA",
            ),
            lesson.viewModel.pagesLive.value.orEmpty().map { it.kind.name },
        )
        val intro = page(0) as IntroduceWordFragment
        assertTrue(texts(intro.view).containsAll(listOf("あ", "a", "Hiragana", "The first vowel, said as in 'father'.", "Done")))
        intro.binding().doneButton.performClick()

        for (step in 0 until 3) {
            // The stroke video page: the server has no video for the step, so the page moves on as its load fails.
            val guideAt = 2 + 2 * step
            assertTrue("stroke step ${step + 1} asks to trace it", idleUntil(10_000) { current() == guideAt && page(guideAt)?.view != null })
            val guide = (page(guideAt) as WriteGuideFragment).binding
            assertEquals(listOf("Step ${step + 1}", "Trace stroke ${step + 1} along the guide"), listOf(guide.txtStep.text.toString(), guide.txtStepCount.text.toString()))
            val quiz = guide.quizStrokeView
            idleUntil(10_000) { strokes(quiz).isNotEmpty() }
            assertEquals("the step's one stroke of the server's drawing", 1, strokes(quiz).size)
            trace(quiz)
        }
        // Traced to the end, the lesson moves on to writing the character.
        assertTrue(idleUntil(10_000) { current() == 7 && page(7)?.view != null })
        val write = page(7) as WriteWordFragment
        assertTrue(texts(write.view).contains("あ comes from the cursive form of 安."))
        // Writing the character stroke by stroke moves on to completing it.
        val canvas = write.binding.strokeView.strokeDrawView
        idleUntil(10_000) { strokes(canvas).size == 3 }
        for (stroke in 0 until 3) {
            trace(canvas)
            idleUntil(5_000) { next(canvas) > stroke || current() == 8 }
        }
        assertTrue(idleUntil(10_000) { current() == 8 && page(8)?.view != null })
        assertTrue(texts(page(8)!!.view).containsAll(listOf("a", "Hiragana")))
        val complete = page(8) as AlphabetWriteStrokeFragment
        val hand = complete.binding.quizStrokeView
        idleUntil(10_000) { strokes(hand).isNotEmpty() }
        // The character's given first stroke is drawn; the learner writes the other two.
        assertTrue(idleUntil(5_000) { complete.binding.displayStrokeView.completedStrokeIndices == listOf(0) })
        // Its missing strokes written and checked, the answer is right: the correct-answer sheet shows the character.
        for (stroke in strokes(hand).indices) { trace(hand, stroke); idleUntil(1_000) { false } }
        complete.binding.checkButton.performClick()
        var sheet: SentenceDialogFragment? = null
        assertTrue(idleUntil(5_000) { sheet = lesson.supportFragmentManager.fragments.filterIsInstance<SentenceDialogFragment>().firstOrNull(); sheet?.view != null })
        assertTrue(texts(sheet!!.view).containsAll(listOf("あ", "a", "Continue")))
        assertEquals(true, lesson.viewModel.findAnswer(8)?.correct)
        // Its continue button moves on to choosing the correct writing.
        sheet!!.binding!!.secondaryButton.performClick()
        assertTrue(idleUntil(10_000) { current() == 9 && page(9) is AlphabetChooseWritingFragment && page(9)?.view != null })
        // The character's writing beside the server's wrong one; reviewing an answer tells why the wrong one is wrong.
        val choose = (page(9) as AlphabetChooseWritingFragment).binding
        assertEquals("a", choose.romaji.text.toString())
        // Both answers are drawn from their SVG files, with a size; each reason shows under its own answer.
        assertTrue(idleUntil(5_000) { listOf(choose.answer1, choose.answer2).all { it.width > 0 && it.height > 0 } })
        choose.answer2.performClick()
        val (right, wrong) = if ((page(9) as AlphabetChooseWritingFragment).question!!.options[0].isCorrect) choose.answer1 to choose.answer2 else choose.answer2 to choose.answer1
        assertEquals("This is the right way to write it.", texts(right).last())
        assertTrue(texts(wrong).last().startsWith("This is お (o)"))
        // The lesson's next button moves on to filling the word's missing kana.
        lesson.binding.nextButton.performClick()
        assertTrue(idleUntil(10_000) { current() == 10 && page(10)?.view != null })
        val fill = (page(10) as FillKanaFragment).binding()
        assertEquals("asa", fill.romajiText.text.toString())
        assertTrue(texts(fill.kanaFlow).contains("さ"))
        // The blank before さ shows as a box, over the writing board.
        assertTrue(fill.kanaFlow.getChildAt(0).width > 0 && fill.strokeView.height > 0)
        // Writing あ into the blank records the right answer and shows its sheet.
        val pen = fill.strokeView
        idleUntil(10_000) { strokes(pen).size == 3 }
        for (stroke in 0 until 3) {
            trace(pen)
            idleUntil(5_000) { next(pen) > stroke || lesson.viewModel.findAnswer(10) != null }
        }
        assertEquals(true, lesson.viewModel.findAnswer(10)?.correct)
        val fillSheet = shownSheet(lesson, sheet!!)
        fillSheet.binding!!.secondaryButton.performClick()
        // Hearing the character and picking it among the kana moves on to the lesson's summary.
        assertTrue(idleUntil(10_000) { current() == 11 && page(11)?.view != null })
        val listen = (page(11) as SelectAudioToKanaFragment).requireBinding()
        val tiles = (0 until listen.optionsContainer.childCount).map { listen.optionsContainer.getChildAt(it) as ChoiceTileView }
        assertEquals(4, tiles.size)
        tiles.first { it.binding.labelText.text.toString() == "あ" }.binding.rootView.performClick()
        idleUntil(1_000) { false }
        listen.result.performClick()
        assertEquals(true, lesson.viewModel.findAnswer(11)?.correct)
        shownSheet(lesson, fillSheet).binding!!.secondaryButton.performClick()
        assertTrue(idleUntil(10_000) { current() == 12 && page(12) is ReviewSummaryFragment && page(12)?.view != null })
        return lesson
    }

    @Test fun theSummarysReviewListsTheAnswersAndOpensTheOnePicked() {
        val lesson = lessonAtItsSummary()
        val page = { i: Int -> lesson.supportFragmentManager.findFragmentByTag("f" + lesson.pagerAdapter!!.getItemId(i)) }
        (page(12) as ReviewSummaryFragment).binding().retryButton.performClick()
        assertTrue(idleUntil(10_000) { lesson.binding.pager.currentItem == 13 && page(13) is LessonSummaryFragment && page(13)?.view != null })
        val answers = (page(13) as LessonSummaryFragment).binding().answerContainer
        assertEquals(3, answers.childCount)
        // The second answer is the word's missing kana (page 10): review keeps the question pages only and opens it.
        answers.getChildAt(1).findViewById<View>(R.id.action_view).performClick()
        assertTrue(idleUntil(10_000) { lesson.viewModel.loadingLive.value == true && page(lesson.binding.pager.currentItem) is FillKanaFragment })
        assertEquals(5, lesson.viewModel.pagesLive.value!!.size)
        // Back ends the review on the answers list, among the lesson's pages again.
        lesson.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil(10_000) { lesson.binding.pager.currentItem == 13 && page(13) is LessonSummaryFragment && page(13)?.view != null })
        assertEquals(false, lesson.viewModel.loadingLive.value)
    }

    @Test fun theKatakanaTabsFirstLessonOpensOnItsCharacter() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var home: AlphabetHomeFragment? = null
        assertTrue(idleUntil { home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull(); home?.view != null })
        (home!!.binding!!.tabs as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.select()
        var line: TextView? = null
        assertTrue("the katakana roadmap shows ア", idleUntil {
            line = home!!.childFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment2>().mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
                .flatMap { lines(it) }.firstOrNull { it.text.toString() == "ア" && it.isShown }
            line != null
        })
        line!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val lesson = Robolectric.buildActivity(AlphabetLessonActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val first = { lesson.supportFragmentManager.findFragmentByTag("f" + lesson.pagerAdapter!!.getItemId(0)) }
        // The server's katakana lesson ア (its own id, not hiragana's あ) opens on its introduction.
        assertTrue(idleUntil { first()?.view != null })
        assertTrue(texts(first()!!.view).containsAll(listOf("ア", "a", "Katakana", "Done")))
    }

    /** The correct-answer sheet shown after [previous] was closed. */
    private fun shownSheet(lesson: AlphabetLessonActivity, previous: SentenceDialogFragment): SentenceDialogFragment {
        var sheet: SentenceDialogFragment? = null
        assertTrue(idleUntil(5_000) { sheet = lesson.supportFragmentManager.fragments.filterIsInstance<SentenceDialogFragment>().firstOrNull { it !== previous }; sheet?.view != null })
        return sheet!!
    }

    /** The learner traces stroke [index] of [view] (by default the next one) along the reference stroke it draws. */
    private fun trace(view: View, index: Int = next(view)) {
        val s = strokes(view)[index]
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s[0], s[1], 0))
        for (i in 1 until s.size / 2) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, s[2 * i], s[2 * i + 1], 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * s.size, MotionEvent.ACTION_UP, s[s.size - 2], s[s.size - 1], 0))
    }

    private fun next(view: View) = StrokeDrawView::class.java.getDeclaredField("nextStrokeIndex").apply { isAccessible = true }.getInt(view)

    /** The reference strokes a stroke view has scaled to its size, as points along each stroke. */
    @Suppress("UNCHECKED_CAST")
    private fun strokes(view: View): List<FloatArray> =
        StrokeDrawView::class.java.getDeclaredField("strokeSamples").apply { isAccessible = true }.get(view) as List<FloatArray>

    private fun lines(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lines(v.getChildAt(it)) }
        else -> emptyList()
    }
}
