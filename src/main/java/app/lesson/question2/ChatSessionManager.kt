package app.lesson.question2

import alphabet.home.UiActionCollector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.lesson.AnswerToken
import app.lesson.InputViewModel
import app.lesson.LessonKind15UiState
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.binding.FragmentLessonBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import dagger.hilt.android.AndroidEntryPoint
import dimens.dpToPx
import extensions.setVisible
import extensions.setVisibleOrGone
import kotlinx.coroutines.launch
import lessonmodel.SentenceBuildUtils
import vocab.notebook.dialog.AdapterCallback

/**
 * VOCAB_LISTEN page: the sentence is shown with its blanks as slots, and the user picks the slot
 * where the given word (the first answer) belongs. The question text holds the blanks as "()";
 * the first correct answer gives each slot's content in parentheses, e.g. "()(word)()", or the word's 1-based slot.
 * [InputViewModel] holds the slot state; [UiActionCollector] kind 28 renders it, slot taps go
 * through [AdapterCallback] kind 15, and the check button through [PageLoadAction]. (The package's second Hilt fragment base, left out, was its
 * decompiled Hilt base; like the other pages it now takes the generated one.)
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class ChatSessionManager : Hilt_ChatSessionManager<FragmentLessonBinding>() {

    val inputViewModel: InputViewModel by viewModels()

    /** The slot views in slot order, rebuilt with the view. */
    @JvmField
    val slots = ArrayList<WritingSlotView>()

    /** Text parts of the sentence around the slots. */
    private val sentenceViews = ArrayList<JapaneseSentenceView>()

    /** Number of slots already tried (disabled), as last rendered. */
    var filledCount = 0
        private set

    fun updateFilledCount(count: Int) {
        filledCount = count
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentLessonBinding =
        FragmentLessonBinding.inflate(inflater, parent, false)

    override fun initViews() {
        val q = question ?: return
        val blankCount = SentenceBuildUtils.countBlanks(listOf(q.textQuestion, q.kanaQuestion, q.romajiQuestion))
        val token = AnswerToken(
            InputViewModel.normalize(q.answerList?.firstOrNull().orEmpty()),
            q.kanaAnswerList?.firstOrNull()?.let { InputViewModel.normalize(it) },
            q.romajiAnswerList?.firstOrNull()?.let { InputViewModel.normalize(it) },
        )
        // Set once per ViewModel, so a recreated view keeps the slots already tried.
        if (inputViewModel.targetText == null) {
            inputViewModel.groupText = "(" + token.text + ")"
            val correct = q.correctAnswer?.firstOrNull().orEmpty().trim()
            val correctSlot = correct.toIntOrNull()
            inputViewModel.targetText = if (correctSlot != null) {
                // A whole number is the 1-based slot of the word (answers are given as numbers or as
                // text, as elsewhere in the lesson data): the text matchesAt builds for that slot.
                (0 until blankCount).joinToString("") { if (it == correctSlot - 1) inputViewModel.groupText else "()" }
            } else {
                // Each parenthesised part of the correct answer is one slot's content, re-wrapped so
                // it compares with what matchesAt builds.
                Regex("\\((.*?)\\)").findAll(correct).joinToString("") { "(" + it.groupValues[1].trim() + ")" }
            }
            inputViewModel.stateFlow.value = LessonKind15UiState(blankCount, -1, emptySet(), null, token, false)
        }

        setContent(binding.tvSentence, token.text, token.kana, token.romaji)

        val container = binding.containerOptions
        container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        container.removeAllViews()
        sentenceViews.clear()
        slots.clear()
        val partCount = if (blankCount > 0) blankCount + 1 else 1
        val parts = SentenceFragment.padList(partCount, SentenceBuildUtils.splitSentence(blankCount, q.textQuestion))
        val kanaParts = SentenceFragment.padList(partCount, SentenceBuildUtils.splitSentence(blankCount, q.kanaQuestion))
        val romajiParts = SentenceFragment.padList(partCount, SentenceBuildUtils.splitSentence(blankCount, q.romajiQuestion))
        // Text part i is followed by slot i; the last part has none after it.
        for (index in parts.indices) {
            val text = parts[index]
            if (text.isNotBlank()) {
                val view = JapaneseSentenceView(requireContext(), null).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        val margin = dpToPx(4, context)
                        val verticalMargin = dpToPx(8, context)
                        setMargins(margin, verticalMargin, margin, verticalMargin)
                    }
                    wordStyle = R.style.TextStyle_Word_Body
                    romajiStyle = R.style.TextStyle_Word_Romaji
                    rebuildViews()
                    setContent(this, text, kanaParts.getOrNull(index), romajiParts.getOrNull(index))
                }
                sentenceViews += view
                container.addView(view)
            }
            if (index < blankCount) container.addView(buildSlot(index, token))
        }
    }

    private fun buildSlot(index: Int, token: AnswerToken): FrameLayout {
        val context = requireContext()
        val centered = {
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        val tokenView = JapaneseSentenceView(context, null).apply {
            layoutParams = centered()
            wordStyle = R.style.TextStyle_Word_Body
            romajiStyle = R.style.TextStyle_Word_Romaji
            rebuildViews()
            setContent(this, token.text, token.kana, token.romaji)
            visibility = View.GONE
        }
        val icon = ImageView(context).apply {
            layoutParams = centered()
            setImageResource(R.drawable.pic_disable)
            visibility = View.GONE
        }
        val placeholder = View(context).apply { layoutParams = centered() }
        val slotContainer = FrameLayout(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = dpToPx(4, context)
                val verticalMargin = dpToPx(8, context)
                setMargins(margin, verticalMargin, margin, verticalMargin)
            }
            addView(placeholder)
            addView(tokenView)
            addView(icon)
            setOnClickListener(AdapterCallback(this@ChatSessionManager, index, 15))
        }
        slots += WritingSlotView(index, slotContainer, tokenView, icon, placeholder)
        return slotContainer
    }

    override fun setupListeners() {
        binding.btnCheck.onCheckClick = { PageLoadAction(this, 0).invoke() }
        binding.btnCheck.onAiCheckClick = { PageLoadAction(this, 1).invoke() }
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch { ResultFlowCollector(this@ChatSessionManager, 1).run() }
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.tvQuestion.setVisibleOrGone(displayState.titleQuestion)
        util.AppUtils.animateTextScale(binding.tvQuestion, displayState.textSizeSpace)
        binding.tvSentence.displayState = displayState
        sentenceViews.forEach { it.displayState = displayState }
        slots.forEach { it.tokenView.displayState = displayState }
    }

    /** A recorded wrong answer (review-mistake mode) leaves its slot tried. */
    override fun onAnswerResult(result: QuestionAnswered) {
        binding.lessonReviewBadge.setVisible()
        val tried = result.userAnswered.orEmpty().mapNotNull { it?.toString()?.toIntOrNull() }
        val state = inputViewModel.stateFlow
        state.value = state.value.copy(disabledSlotIndexes = state.value.disabledSlotIndexes + tried)
    }

    /** In AI mode the recorded answer is shown in its slot, with its result on the check button. */
    override fun onAiModeChanged(aiMode: Boolean) {
        if (!aiMode) return
        val q = question ?: return
        val answered = lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == q.questionId }
        val index = answered?.userAnswered?.firstOrNull()?.toString()?.toIntOrNull() ?: -1
        val state = inputViewModel.stateFlow
        state.value = state.value.copy(selectedSlotIndex = index, tempIncorrectIndex = null)
        binding.btnCheck.setResultState(answered != null && answered.correct)
    }

    override fun onDestroyView() {
        sentenceViews.clear()
        slots.clear()
        super.onDestroyView()
    }

    companion object {
        /** Shows a word or sentence part, with its reading rows when it has kana or romaji. */
        @JvmStatic
        fun setContent(view: JapaneseSentenceView, text: String, kana: String?, romaji: String?) {
            if (kana.isNullOrBlank() && romaji.isNullOrBlank()) {
                view.setSimpleSentence(text)
            } else {
                view.setSentenceDefault(japanese = text, kana = kana.orEmpty(), romaji = romaji)
            }
            view.updateColors(
                AppUtils.resolveThemeAttrData(R.attr.color_text, view.context),
                AppUtils.resolveThemeAttrData(R.attr.color_text_others, view.context),
                AppUtils.resolveThemeAttrData(R.attr.color_text_accent, view.context)
            )
        }
    }
}
