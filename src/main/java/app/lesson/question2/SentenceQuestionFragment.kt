/*
 * Builds a lesson question page that splits a sentence around its blanks, showing each text part
 * as a JapaneseSentenceView and each blank as a framed placeholder, with answer chips below.
 * initViews resets the PageSelectionViewModel and rebuilds the AnswerItem list only when the
 * question key changes or the list is empty, then lays out the sentence and calls
 * updatePlaceholder and renderChoices. The view model's activePageNumber, selectedPages and
 * pendingPageNumber LiveData are the shared state: tapping a chip writes activePageNumber, and the
 * observers in setupObservers redraw the blank and the chips. previousPage holds the correct
 * answer id, against which chips and blank are colored once the lesson view model reports the
 * answer as shown.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import android.graphics.Color
import android.support.v4.media.session.ShapeBackgrounds
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.ui.binding.FragmentSentenceQuestionBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import app.util6.DataUtils.sdpToPixels
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import lessonmodel.SentenceBuildUtils
import app.model2.SettingDisplay
import app.lesson.PageSelectionViewModel
import util.AppUtils.animateTextScale
import app.util5.AppUtils.resolveThemeAttrData
import extensions.setVisible
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import app.lesson.question.BaseQuestionFragment

/**
 * Lesson question page where the learner fills the blank of a sentence
 * by picking one of the answer chips.
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class SentenceQuestionFragment : Hilt_SentenceQuestionFragment<FragmentSentenceQuestionBinding>() {

    /**
     * Scoped to the fragment rather than its view, so the answer list, selection and questionKey
     * outlive a rebuilt view, which is what lets initViews skip the reset for the same question.
     */
    val viewModel4: PageSelectionViewModel by viewModels()

    /**
     * The frame, label and token of the blank; null when the sentence has no blank or after
     * onDestroyView.
     */
    private var placeholderViews: PlaceholderViews? = null
    /**
     * Kept so onDisplayStateChanged can push display settings to every chip; cleared and refilled
     * on each renderChoices.
     */
    private val choiceViews = mutableListOf<JapaneseSentenceView>()
    /**
     * Sentence part views, cleared in initViews before the sentence is rebuilt so repeated calls
     * do not stack old parts.
     */
    private val sentenceViews = mutableListOf<JapaneseSentenceView>()
    /**
     * Blank size in sdp units, converted with sdpToPixels wherever used, including when
     * updatePlaceholder restores the empty frame.
     */
    private val placeholderWidth = 54
    private val placeholderHeight = 66

    override fun initViews() {
        // Without a question nothing is built, and neither updatePlaceholder nor renderChoices is
        // called.
        val lesson = question ?: return
        val questionText = lesson.textQuestion
        val vm = viewModel4
        val activeLessonId = lessonId ?: ""
        val pageList = vm.pageList
        // Falls back to the question index as a string when there is no questionId; this key is
        // what decides whether the stored answers are reused.
        val questionKey = lesson.questionId ?: lesson.questionIndex.toString()

        // Rebuild the answer list only when the question changed or no answers are loaded yet.
        if (vm.questionKey != questionKey || pageList.value.isNullOrEmpty()) {
            // -1 marks no active chip; answer ids start at 1, so it matches none.
            vm.activePageNumber.value = -1
            pageList.value = emptyList()
            vm.selectedPages.value = emptySet()
            vm.pageKeys.value = null
            vm.pendingPageNumber.value = null
            vm.previousPage = -1
            vm.step = 0
            // Stored only after the reset, so a later initViews for the same key keeps the
            // learner's selection.
            vm.questionKey = questionKey

            val texts = lesson.answerList ?: emptyList()
            val kanas = lesson.kanaAnswerList ?: emptyList()
            val romajis = lesson.romajiAnswerList ?: emptyList()
            val means = lesson.meanAnswerList ?: emptyList()

            // Ids are 1-based list positions. Kana, romaji and meaning lists shorter than
            // texts give null for the missing entries.
            val items = texts.mapIndexed { index, text ->
                AnswerItem(
                    answerId = index + 1,
                    text = text,
                    kana = kanas.getOrNull(index),
                    romaji = romajis.getOrNull(index),
                    mean = means.getOrNull(index),
                    lessonId = activeLessonId
                )
            }
            pageList.value = items

            // Only the first correctAnswer entry is read; a missing or non-numeric entry becomes
            // null and so -1, which no chip id equals.
            val correctValue = lesson.correctAnswer?.firstOrNull()?.toIntOrNull()
            val size = items.size
            // Accepts a 1-based answer number, or a 0-based index that is shifted to 1-based.
            vm.previousPage = when {
                correctValue == null -> -1
                correctValue in 1..size -> correctValue
                // With 4 answers, "3" gives 3 and "0" gives 1; because 1..size is tested first,
                // values 1 to size-1 are always read as 1-based and only 0 takes the shifted
                // branch.
                correctValue in 0 until size -> correctValue + 1
                else -> -1
            }
        }

        binding.flowSentence.setHorizontalGravity(1)
        binding.flowAnswers.setHorizontalGravity(1)

        // Clearing the flow and the references first keeps a second initViews from duplicating
        // parts or holding stale placeholder views.
        binding.flowSentence.removeAllViews()
        sentenceViews.clear()
        placeholderViews = null

        val kanaText = lesson.kanaQuestion
        val romajiText = lesson.romajiQuestion
        // Blanks are counted over the plain, kana and romaji texts together; with 2 blanks
        // partCount is 3, with none the sentence is one part.
        val blankCount = SentenceBuildUtils.countBlanks(listOf(questionText, kanaText, romajiText))
        val partCount = if (blankCount > 0) blankCount + 1 else 1
        // Padding goes at the front, so a split that returns 2 parts for 3 slots yields "" first
        // and the two parts move to the later slots.
        val orig = padToSize(partCount, SentenceBuildUtils.splitSentence(blankCount, questionText))
        val hira = padToSize(partCount, SentenceBuildUtils.splitSentence(blankCount, kanaText))
        val rom = padToSize(partCount, SentenceBuildUtils.splitSentence(blankCount, romajiText))

        // Each pass adds the text part and then, for indexes below blankCount, a blank; with
        // blankCount 1 and parts [A, B] the order is A, blank, B.
        repeat(orig.size) { index ->
            val textPart = orig[index]
            // getOrNull covers a plain-text split longer than the kana or romaji split; missing
            // readings become empty strings.
            val kanaPart = hira.getOrNull(index) ?: ""
            val romajiPart = rom.getOrNull(index) ?: ""

            // A blank part adds no view, but the blank for the same index is still added, so a
            // sentence may start or end with a blank.
            if (!textPart.isBlank()) {
                val tv = JapaneseSentenceView(requireContext(), null).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = 8.sdpToPixels(context).toInt()
                        bottomMargin = 8.sdpToPixels(context).toInt()
                    }
                    setPadding(
                        12.sdpToPixels(context).toInt(), 6.sdpToPixels(context).toInt(),
                        12.sdpToPixels(context).toInt(), 6.sdpToPixels(context).toInt()
                    )
                    // Styles are set before rebuildViews; the same pair is used for chips and for
                    // the blank's token view.
                    wordStyle = 2132017808
                    romajiStyle = 2132017848
                    rebuildViews()
                    updateColors(
                        resolveThemeAttrData(R.attr.color_tertiary, context),
                        resolveThemeAttrData(R.attr.disabled, context),
                        resolveThemeAttrData(R.attr.color_quaternary, context)
                    )
                    // Falls back to setSimpleSentence when this part has neither kana nor romaji.
                    if (kanaPart.isBlank() && romajiPart.isBlank()) {
                        setSimpleSentence(textPart)
                    } else {
                        setSentence(textPart, kanaPart, romajiPart)
                    }
                }
                sentenceViews.add(tv)
                binding.flowSentence.addView(tv)
            }

            // No blank follows the last part, since index reaches blankCount only there.
            if (index < blankCount) {
                val placeholder = FrameLayout(requireContext()).apply {
                    val w = placeholderWidth.sdpToPixels(context).toInt()
                    val h = placeholderHeight.sdpToPixels(context).toInt()
                    layoutParams = ViewGroup.MarginLayoutParams(w, h).apply {
                        topMargin = 8.sdpToPixels(context).toInt()
                        bottomMargin = 8.sdpToPixels(context).toInt()
                    }
                    // The same background resource that updatePlaceholder restores when the blank
                    // is emptied.
                    setBackgroundResource(2131230990)
                }

                val label = TextView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    text = "?"
                    setTextColor(resolveThemeAttrData(2130969138, context))
                    setTextAppearance(2132017861)
                }

                val tokenView = JapaneseSentenceView(requireContext(), null).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    wordStyle = 2132017808
                    romajiStyle = 2132017848
                    rebuildViews()
                    // Hidden until a choice is active; updatePlaceholder swaps it with the "?"
                    // label.
                    visibility = View.GONE
                }

                placeholder.addView(label)
                placeholder.addView(tokenView)

                // A tap on the blank, filled or not, is handed to clearActivePlaceholder on the
                // view model.
                placeholder.setOnClickListener { viewModel4.clearActivePlaceholder() }

                // Kept so updatePlaceholder, onDisplayStateChanged and the retry listener can
                // reach the frame, label and token.
                placeholderViews = PlaceholderViews(placeholder, label, tokenView)
                binding.flowSentence.addView(placeholder)
            }
        }

        // The blank is filled before the chips are built, both from the same view model values.
        updatePlaceholder()
        renderChoices()
    }

    // Builds the answer chips, each styled by its state.
    private fun renderChoices() {
        val activeId = viewModel4.activePageNumber.value ?: -1
        val choices = viewModel4.pageList.value ?: emptyList()
        val ui = lessonViewModel.settingDisplay.value
        // Only an exact true counts as answered; a null value is treated as not answered.
        val answered = lessonViewModel.showAnswerLiveData.value == true
        val correctId = viewModel4.previousPage
        val selected = viewModel4.selectedPages.value ?: emptySet()

        binding.flowAnswers.removeAllViews()
        choiceViews.clear()

        choices.forEach { choice ->
            val state = when {
                answered && choice.answerId == correctId -> QuizFrameState.CORRECT
                answered && choice.answerId == activeId -> QuizFrameState.SELECTED
                !answered && selected.contains(choice.answerId) -> QuizFrameState.DISABLED
                choice.answerId == activeId -> QuizFrameState.SELECTED
                else -> QuizFrameState.NORMAL
            }

            val tv = JapaneseSentenceView(requireContext(), null).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        4.sdpToPixels(context).toInt(), 4.sdpToPixels(context).toInt(),
                        4.sdpToPixels(context).toInt(), 4.sdpToPixels(context).toInt()
                    )
                }
                setPadding(
                    12.sdpToPixels(context).toInt(), 6.sdpToPixels(context).toInt(),
                    12.sdpToPixels(context).toInt(), 6.sdpToPixels(context).toInt()
                )
                wordStyle = 2132017808
                romajiStyle = 2132017848
                rebuildViews()

                // Only the first state keeps the given attribute; the others share one color each.
                fun stateColor(normalAttr: Int): Int = when (state.ordinal) {
                    // Ordinals follow the declaration order NORMAL, SELECTED, DISABLED, CORRECT;
                    // SELECTED draws the chip text fully transparent.
                    0 -> resolveThemeAttrData(normalAttr, context)
                    1 -> Color.parseColor("#00000000")
                    2 -> resolveThemeAttrData(2130969138, context)
                    3 -> resolveThemeAttrData(R.attr.correct, context)
                    else -> throw NoWhenBranchMatchedException()
                }
                updateColors(stateColor(R.attr.color_tertiary), stateColor(R.attr.disabled), stateColor(R.attr.color_quaternary))

                // SELECTED and DISABLED share one fill attribute and differ only in text color.
                val fillAttr = when (state.ordinal) {
                    0 -> R.attr.color_fill
                    1 -> 2130970266
                    2 -> 2130970266
                    3 -> R.attr.correct_074b
                    else -> throw NoWhenBranchMatchedException()
                }
                // Each chip gets its own rounded shape, built with 10 sdp corners.
                background = ShapeBackgrounds.rectangle(
                    context = context,
                    fillColor = resolveThemeAttrData(fillAttr, context),
                    cornerRadius = 10.sdpToPixels(context)
                )
                setSentence(choice.text ?: "", choice.kana ?: "", choice.romaji)
                // Display settings apply only once the lesson view model has published them.
                ui?.let { displayState = it }
                // The answer id is stored as the view tag.
                tag = choice.answerId
                setOnClickListener {
                    // The state is captured when the chip is built, so SELECTED, DISABLED and
                    // CORRECT chips ignore taps until the next render.
                    if (state == QuizFrameState.NORMAL) {
                        // Writing this value fires the observer that redraws both the blank and
                        // every chip.
                        viewModel4.activePageNumber.value = choice.answerId
                    }
                }
            }
            choiceViews.add(tv)
            binding.flowAnswers.addView(tv)
        }
    }

    /**
     * Shows the active choice inside the blank and colors it as pending, answered or in progress,
     * or restores the empty "?" frame when no choice is active.
     */
    private fun updatePlaceholder() {
        val activeId = viewModel4.activePageNumber.value ?: -1
        // An active id of -1 finds nothing, which leads to the empty-frame branch.
        val selectedChoice = viewModel4.pageList.value?.find { it.answerId == activeId }

        // A sentence without a blank has no placeholder, so there is nothing to update.
        val ph = placeholderViews ?: return
        val tokenView = ph.tokenView
        val label = ph.label
        val container = ph.container

        val answered = lessonViewModel.showAnswerLiveData.value == true
        val pendingId = viewModel4.pendingPageNumber.value
        val correctId = viewModel4.previousPage

        // Empty state: fixed size, original background and zero padding, undoing what the filled
        // branches set.
        if (selectedChoice == null) {
            label.visibility = View.VISIBLE
            tokenView.visibility = View.GONE
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            params.width = placeholderWidth.sdpToPixels(requireContext()).toInt()
            params.height = placeholderHeight.sdpToPixels(requireContext()).toInt()
            container.layoutParams = params
            container.setBackgroundResource(2131230990)
            container.setPadding(0, 0, 0, 0)
            return
        }

        val tokenId = selectedChoice.answerId
        label.visibility = View.GONE
        tokenView.visibility = View.VISIBLE

        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        // Wrap content lets the frame grow to the token's width instead of the fixed blank size.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        container.layoutParams = params

        tokenView.setSentence(selectedChoice.text ?: "", selectedChoice.kana ?: "", selectedChoice.romaji)

        // Before the answer is shown, a pending id equal to the shown token draws it entirely in
        // the wrong colors.
        if (!answered && pendingId != null && pendingId == tokenId) {
            tokenView.updateColors(
                resolveThemeAttrData(R.attr.wrong, requireContext()),
                resolveThemeAttrData(R.attr.wrong, requireContext()),
                resolveThemeAttrData(R.attr.wrong, requireContext())
            )
            container.background = ShapeBackgrounds.rectangle(
                context = requireContext(),
                fillColor = resolveThemeAttrData(R.attr.wrong_02d2, requireContext()),
                cornerRadius = 10.sdpToPixels(requireContext())
            )
        } else if (answered) {
            // After answering, the token is judged against previousPage: with correct id 2, token
            // 2 gets the correct colors and any other token gets the wrong ones.
            val isCorrect = tokenId == correctId
            val colorAttr = if (isCorrect) R.attr.correct else R.attr.wrong
            val fillAttr = if (isCorrect) R.attr.correct_074b else R.attr.wrong_02d2
            tokenView.updateColors(
                resolveThemeAttrData(colorAttr, requireContext()),
                resolveThemeAttrData(colorAttr, requireContext()),
                resolveThemeAttrData(colorAttr, requireContext())
            )
            container.background = ShapeBackgrounds.rectangle(
                context = requireContext(),
                fillColor = resolveThemeAttrData(fillAttr, requireContext()),
                cornerRadius = 10.sdpToPixels(requireContext())
            )
        } else {
            // Active but neither pending nor answered: the token gets the three ordinary text
            // colors.
            tokenView.updateColors(
                resolveThemeAttrData(R.attr.part, requireContext()),
                resolveThemeAttrData(R.attr.primary_text, requireContext()),
                resolveThemeAttrData(R.attr.more_apps_text, requireContext())
            )
            container.background = ShapeBackgrounds.rectangle(
                context = requireContext(),
                fillColor = resolveThemeAttrData(2130968588, requireContext()),
                cornerRadius = 10.sdpToPixels(requireContext())
            )
        }

        // Padding shared by all three filled branches; the empty branch sets it back to zero.
        container.setPadding(
            12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt(),
            12.sdpToPixels(requireContext()).toInt(), 6.sdpToPixels(requireContext()).toInt()
        )
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentSentenceQuestionBinding.inflate(inflater, container, false)

    /**
     * activePageNumber changes redraw the blank and chips, selectedPages only the chips, and
     * pendingPageNumber only the blank.
     */
    override fun setupObservers() {
        viewModel4.activePageNumber.observe(viewLifecycleOwner) {
            updatePlaceholder()
            renderChoices()
        }
        viewModel4.selectedPages.observe(viewLifecycleOwner) {
            renderChoices()
        }
        viewModel4.pendingPageNumber.observe(viewLifecycleOwner) {
            updatePlaceholder()
        }
    }

    /**
     * Pushes new display settings to the title, the blank's token, every sentence part and every
     * chip without rebuilding them.
     */
    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.tvTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.tvTitle.animateTextScale(displayState.textSizeSpace)
        placeholderViews?.tokenView?.displayState = displayState
        sentenceViews.forEach { it.displayState = displayState }
        choiceViews.forEach { it.displayState = displayState }
    }

    /**
     * The lists and placeholder are dropped before super so no view references outlive the view.
     */
    override fun onDestroyView() {
        choiceViews.clear()
        sentenceViews.clear()
        placeholderViews = null
        super.onDestroyView()
    }

    /**
     * Shows the review badge, stores the learner's answer ids as pageKeys and hands them to
     * updateSelection.
     */
    override fun onAnswerResult(result: QuestionAnswered) {
        binding.badgeReview.setVisible()
        val ids = result?.userAnswered
        viewModel4.pageKeys.value = ids
        viewModel4.updateSelection(ids)
    }

    override fun onAiModeChanged(isAiAns: Boolean) {
        val lesson = question ?: return
        // Finds the stored result for this question among the answered questions by questionId.
        val result = lessonViewModel.answeredQuestions.values.find { it.questionId == lesson.questionId }
        if (isAiAns) {
            // Only the first stored answer is used, parsed to an id; a missing or non-numeric one
            // gives -1, which clears the active chip.
            val answerId = result?.userAnswered?.firstOrNull()?.toString()?.toIntOrNull() ?: -1
            viewModel4.activePageNumber.value = answerId
            // The result state is positive only when a stored result exists and is marked correct.
            binding.btnCheck.setResultState(result != null && result.correct)
        }
    }

    override fun setupListeners() {
        // The check sends pageKeys, empty when unset, to confirm before onCheckAnswer runs.
        binding.btnCheck.onCheckClick = {
            val pageKeys = viewModel4.pageKeys.value.orEmpty()
            lessonViewModel.confirm(pageKeys)
            lessonViewModel.onCheckAnswer()
        }
        // Retry resets the view model selection, clears the token's result and disables the check
        // button until a new choice is made.
        binding.btnCheck.onRetryClick = {
            viewModel4.resetSelection()
            placeholderViews?.tokenView?.resetResult()
            binding.btnCheck.setSelectionEnabled(false)
        }
    }

    companion object {
        // Prepends empty strings until the list holds at least [size] entries.
        @JvmStatic
        fun padToSize(size: Int, list: List<String>): List<String> {
            if (list.size >= size) {
                return list
            }
            val missing = size - list.size
            val padding = ArrayList<String>(missing)
            for (i in 0 until missing) {
                padding.add("")
            }
            return padding + list
        }
    }
}

/** The views of the sentence blank: its frame, the "?" label and the chip shown in it. */
internal class PlaceholderViews(
    val container: FrameLayout,
    val label: TextView,
    val tokenView: JapaneseSentenceView,
)

/** How an answer chip is drawn; the chip colors are chosen by ordinal. */
internal enum class QuizFrameState {
    /**
     * Declaration order fixes the ordinals read by stateColor and fillAttr in renderChoices, so
     * reordering these entries changes chip colors.
     */
    NORMAL,
    SELECTED,
    DISABLED,
    CORRECT,
}
