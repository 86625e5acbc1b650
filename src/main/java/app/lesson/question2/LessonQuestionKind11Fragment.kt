/*
 * Shows one lesson question as a title, a meaning line, one sentence view per slash-separated part
 * of the question and a handwriting canvas (binding.n). initViews builds the sentence views and
 * records them in sentenceViews. onDisplayStateChanged later pushes each new display state to
 * those views, the title and the stroke hint. Results loaded by viewModel6 reach the canvas
 * through the resultLiveData observer. The canvas's complete and wrong callbacks go back to
 * questionListener and notifyQuestionCompleted, and each button runs a WritingActionTask with its
 * own action code.
 */
package app.lesson.question2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.util5.AppUtils.resolveThemeAttrData
import app.lesson.WordLookupViewModel
import app.model2.SettingDisplay
import app.model2.QuestionKind
import app.model2.toQuestionKind
import app.ui.binding.LessonQuestionKind11Binding
import extensions.setVisibleOrGone
import app.util6.capitalizeFirst
import app.util6.isJapaneseChar
import app.util6.stripMarkupTags
import dimens.toPixels
import util.AppUtils.animateTextScale
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lesson question of kind 11: shows the question sentence(s), split on slashes,
 * together with a stroke writing area.
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionKind11Fragment :
    Hilt_LessonQuestionKind11Fragment<LessonQuestionKind11Binding>() {

    @Inject lateinit var analytics: AnalyticsTracker

    var currentText: String? = null
    var startTime: Long? = null
    var currentIndex: Int = 0
    var isFinished: Boolean = false
    var retryCount: Int = 0
    /** How many times the stroke hint was turned on (WritingActionTask's eye button). */
    var hintViewCount: Int = 0

    /**
     * Scoped to this fragment through viewModels(), so its loaded results, cachedResults and
     * hasMatches live only as long as this question fragment.
     */
    val viewModel6: WordLookupViewModel by viewModels()

    // Sentence views for multi-sentence support (split on slashes)
    val sentenceViews = ArrayList<JapaneseSentenceView>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionKind11Binding =
        LessonQuestionKind11Binding.inflate(inflater, container, false)

    override fun initViews() {
        // Without a question nothing is built and sentenceViews stays empty, so later
        // display-state changes update no sentences.
        val q = question ?: return

        // 問題の種類に応じてタイトルを変更
        binding.l.setText(
            when (q.kind.toQuestionKind()) {
                QuestionKind.JAPANESE_TO_MEANING -> R.string.lesson_passage_to_meaning_title
                else -> R.string.lesson_passage_read_passage
            }
        )

        // 質問文の表示
        binding.k.text = q.meanQuestion.orEmpty().stripMarkupTags().capitalizeFirst()

        // Japanese sentence(s) 表示 — split on / for multi-sentence support
        binding.h.removeAllViews()
        // Clearing the list with the container keeps onDisplayStateChanged from updating views
        // that are no longer attached when initViews runs again.
        sentenceViews.clear()

        val rawQuestion = q.textQuestion.orEmpty().stripMarkupTags()
        val rawKana = q.kanaQuestion.orEmpty().stripMarkupTags()
        val rawRomaji = q.romajiQuestion.orEmpty().stripMarkupTags()

        // Split all three on / and pair up by index
        val questionParts = splitSlashes(rawQuestion)
        val kanaParts = splitSlashes(rawKana)
        val romajiParts = splitSlashes(rawRomaji)

        // Unless the question splits into several parts, show each text whole
        val questions = if (questionParts.size > 1) questionParts else listOf(rawQuestion)
        // Kana and romaji follow the question's split, not their own. For "A / B" with kana "a",
        // the sentences get kana "a" and "" (through getOrElse). A single-part question keeps kana
        // "x/y" whole, and a blank question still yields one empty sentence view.
        val kanas = if (questionParts.size > 1) kanaParts else listOf(rawKana)
        val romajis = if (questionParts.size > 1) romajiParts else listOf(rawRomaji)

        questions.forEachIndexed { idx, questionText ->
            val sentenceView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_japanese_sentence_view, binding.h, false) as JapaneseSentenceView

            sentenceView.setSentenceDefault(
                japanese = questionText,
                kana = kanas.getOrElse(idx) { "" },
                romaji = romajis.getOrElse(idx) { "" }
            )

            // Apply current display state immediately
            sentenceView.displayState = lessonViewModel.settingDisplay.value

            binding.h.addView(sentenceView)
            sentenceViews.add(sentenceView)

            // Add divider between sentences
            if (idx < questions.size - 1) {
                // Dividers are 1dp wide and 16dp tall with 8dp side margins and a 2dp top margin.
                // They are added only after non-last sentences, so three sentences get two
                // dividers.
                val divider = LinearLayout.LayoutParams(
                    1.toPixels(requireContext()).toInt(),
                    16.toPixels(requireContext()).toInt()
                )
                val margin = 8.toPixels(requireContext()).toInt()
                divider.marginStart = margin
                divider.marginEnd = margin
                val topMargin = 2.toPixels(requireContext()).toInt()
                divider.topMargin = topMargin
                val dividerView = View(requireContext()).apply {
                    layoutParams = divider
                    setBackgroundColor(resolveThemeAttrData(R.attr.x4, requireContext()))
                }
                binding.h.addView(dividerView)
            }
        }
        // A missing lessonId is passed as an empty key.
        viewModel6.loadLesson(q, lessonId ?: "")

        binding.n.setOnWrong { _, _ ->
            questionListener?.onWrongAnswer()
        }

        // Launched in the view lifecycle scope, so the delayed canvas reset is cancelled if the
        // view is destroyed within the 300 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.n.initializeCleanCanvas()
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        // タイトル
        binding.l.setVisibleOrGone(displayState.titleQuestion)
        val textSize = displayState.textSizeSpace
        binding.l.animateTextScale(textSize)
        binding.k.animateTextScale(textSize)

        // 単語リストと文に表示状態を反映
        binding.i.displayState = displayState
        sentenceViews.forEach { it.displayState = displayState }

        // stroke hint
        val hintStroke = displayState.hintStroke
        // The hint button icon reflects only the display setting, while the canvas hint below can
        // also be forced on by handwrite mode.
        binding.d.setImageResource(
            if (hintStroke) R.drawable.ic_roudoku else R.drawable.ic_d
        )
        // The hint stays visible while lessonViewModel.handwriteModeLiveData is true, even when the display state turns
        // hintStroke off.
        binding.n.setHintVisible(hintStroke || lessonViewModel.handwriteModeLiveData.value == true)

        // Reload the lesson when the stored mode no longer matches the current one
        if (lessonViewModel.handwriteModeLiveData.value != true) {
            val q = question
            if (q != null) {
                val lessonKey = lessonId ?: ""
                val loadedMode = viewModel6.hasMatches
                // A reload happens only after a load has set hasMatches and it no longer equals
                // fallbackLookup.isTypeDisplayEnabled(). cachedResults is dropped first so the
                // reload does not reuse stale results. This whole check is skipped while handwrite
                // mode is on.
                if (loadedMode != null && loadedMode != viewModel6.fallbackLookup.isTypeDisplayEnabled()) {
                    viewModel6.cachedResults = null
                    viewModel6.loadLesson(q, lessonKey)
                }
            }
        }
    }

    override fun onSpeakingStopped() {
        // Finishing playback and completing the canvas (setOnComplete) both end the question
        // through notifyQuestionCompleted.
        notifyQuestionCompleted()
    }

    override fun onQuestionShown() {
        // Progress is reported as full as soon as the question appears, and the scroll view is
        // reset to the top 300 ms later.
        reportSpeakingProgress(1f)

        binding.m.postDelayed({
            binding.m.smoothScrollTo(0, 0)
        }, 300)
    }

    override fun onAiModeChanged(aiModeOn: Boolean) {
        // AI mode hides the b, d, c and f controls, while e and g stay visible.
        binding.b.setVisibleOrGone(!aiModeOn)
        binding.d.setVisibleOrGone(!aiModeOn)
        binding.c.setVisibleOrGone(!aiModeOn)
        binding.f.setVisibleOrGone(!aiModeOn)
        if (aiModeOn) {
            // The observer ignores null, so only the second assignment reaches the canvas. When
            // cachedResults is null or empty, the value stays null and the canvas keeps whatever
            // data it already had.
            viewModel6.resultLiveData.value = null
            viewModel6.resultLiveData.value = viewModel6.cachedResults?.firstOrNull()
        }
    }

    override fun setupObservers() {
        viewModel6.resultLiveData.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            binding.n.setData(response)
        }
        lessonViewModel.isAnswerLockedLiveData.observe(viewLifecycleOwner) { readOnly ->
            binding.n.setIsReadOnlyMode(readOnly == true)
        }
        binding.n.setOnComplete { _, _ ->
            notifyQuestionCompleted()
        }
    }

    override fun setupListeners() {
        // Each tap creates a new WritingActionTask holding this fragment and an action code: g is
        // 1, e is 2, c is 3, b is 4, d is 5 and f is 0.
        binding.g.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 1).execute()
        }
        binding.e.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 2).execute()
        }
        binding.c.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 3).execute()
        }
        binding.b.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 4).execute()
        }
        binding.d.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 5).execute()
        }
        binding.f.setOnClick {
            WritingActionTask(this@LessonQuestionKind11Fragment, 0).execute()
        }
    }

    companion object {

        /**
         * Split text on / delimiters (halfwidth and fullwidth).
         * Returns list with each part trimmed. Empty parts are removed.
         */
        fun splitSlashes(text: String): List<String> {
            // A blank text returns an empty list, which initViews treats the same as a single part
            // and shows whole.
            if (text.isBlank()) return emptyList()
            // Normalize fullwidth ／ to halfwidth / first
            val normalized = text.replace("／", "/")
            // For example, "A／ B //C" becomes "A/ B //C", then splits into "A", " B ", "" and "C",
            // and after trimming and filtering yields A, B, C.
            return normalized.split("/")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
        }

        /**
         * Detect script type for a Japanese string.
         * Returns "hiragana" (ひらがな), "katakana" (カタカナ), or "kanji" (漢字).
         */
        fun detectScriptType(text: String): String {
            // Only the first Japanese character decides the result, so mixed text is classified by
            // whichever script comes first.
            val firstJapanese = text.firstOrNull { it.isJapaneseChar() }
            return when {
                // The ranges are the Unicode hiragana (U+3040–U+309F) and katakana (U+30A0–U+30FF)
                // blocks. Anything else, including text with no Japanese character such as "abc",
                // falls through to "kanji".
                firstJapanese != null && firstJapanese.code in 0x3040..0x309F -> "hiragana"
                firstJapanese != null && firstJapanese.code in 0x30A0..0x30FF -> "katakana"
                else -> "kanji"
            }
        }

    }
}
