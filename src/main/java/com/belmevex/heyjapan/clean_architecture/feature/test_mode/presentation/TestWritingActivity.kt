/*
 * Runs a writing-practice screen whose view model holds all of its state. onCreate wires the list
 * adapters, the stroke canvas and the buttons to view model calls, then collects uiState so that
 * renderState redraws the screen after each change. Input goes only to the view model, and the
 * screen changes only when new state comes back. binding is assigned only in setupViews, so that
 * must run before onCreate reads it, or the lateinit access throws.
 */
package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import characters.CharacterAdapter
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.google.android.flexbox.FlexboxLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TestWritingBinding as PracticeScreenBinding
import app.helpers.StringHelpers
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model3.TestWritingOption
import syrevel.StudyMode
import app.progress2.TestWritingCharacter
import app.support2.SystemInfoHelper
import testmode.TestWritingPanel
import app.testmode3.TestWritingUiState
import app.testmode3.BelmeRiaViewModel

@AndroidEntryPoint(BaseActivity::class)
class TestWritingActivity : Hilt_TestWritingActivity() {

    val viewModel: BelmeRiaViewModel by viewModels()

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * In course mode each press steps back one panel, from WORDS to LESSONS and from LESSONS to
     * COURSES, and returns early. The activity finishes only from the COURSES panel or when the
     * source is not COURSE.
     */
    override fun handleBackPress() {
        val st = viewModel.uiState.value
        if (st.source == StudyMode.COURSE) {
            when (st.panel) {
                TestWritingPanel.COURSES -> { /* falls through to finish() */ }
                TestWritingPanel.LESSONS -> {
                    viewModel.backToCourses(); return
                }

                TestWritingPanel.WORDS -> {
                    viewModel.backToLessons(); return
                }
            }
        }
        finish()
    }

    override fun setupViews() {
        binding = PracticeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Putting the transition here applies the same animation pair on every finish path, including
     * the one from handleBackPress.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.show_back, R.anim.hide_back)
    }

    lateinit var binding: PracticeScreenBinding
    private lateinit var optionAdapter: MultiTypeAdapter
    private lateinit var characterAdapter: CharacterAdapter
    /**
     * Holds the key of the stroke last loaded into strokeView, so renderState can skip reloading
     * it; it is null when no svg is shown.
     */
    private var lastStrokeKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.show_back, R.anim.hide_back)
        binding.frameView.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

        // The adapter reports the tapped item's key as a string, which is parsed as a list
        // position. Its meaning depends on the panel at tap time: the same position opens a
        // course, opens a lesson or selects a word. A key that is not numeric makes toInt throw.
        optionAdapter = MultiTypeAdapter { key ->
            val position = key.toInt()
            val st = viewModel.uiState.value
            when (st.panel) {
                TestWritingPanel.COURSES -> viewModel.openCourse(position)
                TestWritingPanel.LESSONS -> viewModel.openLesson(position)
                TestWritingPanel.WORDS -> viewModel.selectWord(position)
            }
        }
        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            setFlexWrap(1)
        }
        binding.secondListView.layoutManager = flexboxLayoutManager
        binding.secondListView.adapter = optionAdapter

        characterAdapter = CharacterAdapter { index ->
            viewModel.selectStroke(index)
        }
        binding.listView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.listView.adapter = characterAdapter

        // post runs randomSearchColor on a later main-thread pass, not during onCreate itself.
        binding.eighthView.post { viewModel.randomSearchColor() }
        // runOnUiThread keeps the view model call on the main thread whatever thread the canvas
        // reports from. score is ignored and only the good flag is submitted.
        binding.strokeView.setOnStrokeEvaluated { score, good ->
            runOnUiThread {
                if (good) viewModel.submitAnswer(true)
                else {
                    viewModel.submitAnswer(false)
                }
            }
        }
        binding.strokeView.setOnComplete {
            runOnUiThread {
                viewModel.markCorrect()
            }
        }
        binding.backButton.setOnClick { handleBackPress() }
        binding.primaryButton.setOnClick { viewModel.loadRandomSounds() }
        binding.sixthButton.setOnClick { viewModel.switchMode(StudyMode.HIRAGANA) }
        binding.seventhButton.setOnClick { viewModel.switchMode(StudyMode.KATAKANA) }
        binding.fifthButton.setOnClick { viewModel.showCourses() }
        // Both toggles read the current state when clicked and send its negation, so repeated taps
        // flip the value back and forth.
        binding.fourthButton.setOnClick {
            viewModel.setWritingByKana(!viewModel.uiState.value.writingByKana)
        }
        binding.thirdButton.setOnClick {
            viewModel.setHandwriteMode(!viewModel.uiState.value.handwriteMode)
        }
        binding.secondaryLayout.setOnClick {
            viewModel.toggleHint()
        }
        binding.mainLayout.setOnClick { viewModel.nextChar() }
        // Collects for the life of lifecycleScope and calls renderState once for each emitted
        // state.
        lifecycleScope.launch {
            viewModel.uiState.collect { renderState(it) }
        }
    }

    /**
     * Redraws the whole screen from a single state. The lists, the stroke canvas and the log
     * compare against what is already shown, so a repeated state costs little and does not reset
     * anything.
     */
    fun renderState(st: TestWritingUiState) {
        // Only the button that matches the current source is fully opaque; the other two are
        // dimmed to 0.40.
        binding.sixthButton.alpha =
            if (st.source == StudyMode.HIRAGANA) 1.0f else 0.40f
        binding.seventhButton.alpha =
            if (st.source == StudyMode.KATAKANA) 1.0f else 0.40f
        binding.fifthButton.alpha =
            if (st.source == StudyMode.COURSE) 1.0f else 0.40f

        // For example, source COURSE with course "N5", lesson "Bài 1" and progress 40 gives "Khoá
        // học › N5 › Bài 1 · đang tải 40%". With a null progress and loading true, the suffix is
        // the ellipsis form instead.
        binding.titleView.text = buildString {
            append(
                when (st.source) {
                    StudyMode.HIRAGANA -> "Hiragana"
                    StudyMode.KATAKANA -> "Katakana"
                    StudyMode.COURSE -> "Khoá học"
                    else -> ""
                }
            )
            st.openedCourse?.courseTitle?.let {
                append(" › ")
                append(it)
            }
            st.openedLesson?.lessonName?.let {
                append(" › ")
                append(it)
            }
            st.progress?.let { append(" · đang tải $it%") }
                ?: if (st.loading) append(" · đang tải…") else ""

        }
        binding.captionView.text = st.message
        // Hides the caption for both a null and an empty message.
        binding.captionView.isVisible = !st.message.isNullOrEmpty()

        // ── Options (courses / lessons / words) ─
        val options: List<TestWritingOption> = when (st.panel) {
            // A null lessonTotal shows as "0 bài".
            TestWritingPanel.COURSES -> st.courses.map {
                TestWritingOption(
                    title = it.courseTitle.orEmpty(),
                    subtitle = "${it.lessonTotal ?: 0} bài",
                    selected = false
                )
            }

            TestWritingPanel.LESSONS -> st.lessons.map {
                TestWritingOption(
                    title = it.lessonName.orEmpty(),
                    subtitle = StringHelpers.concatIntString(it.version ?: 0, "v"),
                    selected = false
                )
            }

            // Drops the kana when it equals the text, and skips null parts. For example, text "猫",
            // kana "ねこ", system null and meaning "cat" give the subtitle "ねこ · cat". Only the word
            // equal to selectedWord is marked selected.
            TestWritingPanel.WORDS -> st.words.map {
                TestWritingOption(
                    title = it.text.orEmpty(),
                    subtitle = listOfNotNull(
                        it.kana?.takeIf { k -> k != it.text }, it.system, it.meaning
                    ).joinToString(" · "),
                    selected = it == st.selectedWord
                )
            }
        }
        // Options are rebuilt on every render, but the adapter is updated only when the list is
        // not equal to the current one.
        if (options != optionAdapter.options) optionAdapter.setData(options)

        // ── Characters (kanji / kana frames) ────────────────────────────────
        if (st.characters != characterAdapter.characters || st.selectedCharIndex != characterAdapter.selectedIndex) characterAdapter.setData(
            st.characters, st.selectedCharIndex
        )
        binding.fourthButton.text = if (st.writingByKana) "Viết: Kana"
        else "Viết: Kanji"
        binding.thirdButton.text =
            if (st.handwriteMode) "Viết tay" else "Từng nét"
        binding.secondaryLayout.text =
            if (st.hintVisible) "Nét mờ: bật" else "Nét mờ: tắt"

        // ── Stroke canvas for the selected character ────────────────────────
        val cur: TestWritingCharacter? =
            st.characters.getOrNull(st.selectedCharIndex)
        val svg = cur?.svg
        binding.statusView.isVisible = svg == null
        binding.strokeView.visibility = if (svg == null) View.INVISIBLE else View.VISIBLE

        binding.strokeView.setHintVisible(st.hintVisible)

        // Reload stroke only when the word, character or handwrite mode actually changes,
        // otherwise the canvas would clear every redraw.
        val key = svg?.let { "${st.selectedWord}|${st.selectedCharIndex}|${it.hashCode()}|${st.handwriteMode}" }
        if (key != lastStrokeKey) {
            lastStrokeKey = key
            binding.strokeView.reset()
            if (svg != null) {
                // The order is reset, then mode, then svg, so the new stroke loads into a cleared
                // canvas that already has the current mode set.
                binding.strokeView.setHandwriteMode(st.handwriteMode)
                binding.strokeView.setStrokeSvg(svg)
            }
        }

        val logText = st.log.joinToString("\n")
        // The log is rewritten only when its text changes. The scroll is posted so that it runs
        // after the new text has been laid out, which keeps the newest line in view.
        if (binding.subtitleView.text.toString() != logText) {
            binding.subtitleView.text = logText
            binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }

    companion object {
        private const val DEFAULT_MODE = 0
    }
}
