/*
 * Shows a multi-select sentence question. Selected answers appear as chips in an upper frame and
 * the remaining options in a lower flow. initViews turns the question's parallel answer lists into
 * AnswerItems with 1-based ids and caches the correct-id set in MultiSelectViewModel, but only
 * when the question changes. renderChoices rebuilds both areas from the view model's selection, or
 * from the recorded answer group in handwrite mode. Observers re-render on selection and error
 * changes. The check button folds the selection into page keys before submitting.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.lesson.MultiSelectViewModel
import app.model2.SettingDisplay
import app.model2.AnswerItem
import app.ui.binding.LessonQuestionBinding3
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import dagger.hilt.android.AndroidEntryPoint
import dimens.toPixels
import drawable.DrawableFactory
import util.AppUtils.animateTextScale
import themes.themeColor
import extensions.setVisibleOrGone
import extensions.visible

@AndroidEntryPoint(BaseQuestionFragment::class)
class SentenceChoiceFragment : Hilt_SentenceChoiceFragment<LessonQuestionBinding3>() {
    /**
     * The view model outlives the view, so the selection, page list and cached correct set survive
     * recreation. initViews only resets them for a new question.
     */
    val viewModel: MultiSelectViewModel by viewModels()

    /**
     * Both lists keep the chip views built by renderChoices so onDisplayStateChanged can restyle
     * them. onDestroyView empties them before the views are dropped.
     */
    val choiceViews = ArrayList<JapaneseSentenceView>()
    val sentenceViews = ArrayList<JapaneseSentenceView>()
    override fun onDestroyView() {
        sentenceViews.clear()
        choiceViews.clear()
        super.onDestroyView()
    }
    /** The question's correct answer ids as it gives them (not shifted to 1-based). */
    private val app.model2.LessonDetailQuestion.rawPageKeys: List<Int>
        get() = correctAnswer.orEmpty().mapNotNull { it?.toIntOrNull() }

    /**
     * Reports the check of the current selection ([pageKeys] already holds it as its last key); AnswerSubmitAction
     * kind 0 does the reporting, and the review-mistake handling of a wrong answer.
     */
    fun submitAnswer(pageKeys: List<String>) {
        AnswerSubmitAction(this, 0).invoke()
    }

    override fun initViews() {
        // Without a question nothing is built or rendered.
        val q = question ?: return
        val vm = viewModel
        val lessonId = lessonId.orEmpty()
        // The key falls back to the question count when there is no id. It is compared with
        // vm.query to detect a question change.
        val questionKey = q.questionId
            ?: q.countQuestion?.toString()

        // State is reset and rebuilt only for a different key or an empty page list. A repeat call
        // on the same question, as from the disabledIds observer, keeps the user's selection.
        if (vm.query != questionKey || vm.pageList.value.isNullOrEmpty()) {
            vm.selected.value = mutableSetOf()
            vm.pageList.value = emptyList()
            vm.disabledIds.value = emptySet()
            vm.pageKeys.value = null
            vm.errorPage.value = null
            vm.cachedSet = emptySet()
            vm.pageCount = 0
            vm.query = questionKey

            val answers = q.answerList.orEmpty()
            val kanas = q.kanaAnswerList.orEmpty()
            val romajis = q.romajiAnswerList.orEmpty()
            val imgs = q.imageAnswerList.orEmpty()
            val audios = q.audioAnswerList.orEmpty()

            // Ids are the 1-based position in answerList. The kana, romaji, image and audio lists
            // may be shorter, and missing entries become null.
            val page = answers.mapIndexed { index, text ->
                AnswerItem(
                    answerId = index + 1,
                    text = text,
                    kana = kanas.getOrNull(index),
                    romaji = romajis.getOrNull(index),
                    imageUrl = imgs.getOrNull(index),
                    audioUrl = audios.getOrNull(index),
                    correct = false,
                    lessonId = lessonId
                )
            }
            vm.pageList.value = page

            // Compute và cache correct set
            val correctIndices = q.correctAnswer.orEmpty()
            val maxId = page.size
            // Correct answers may be given 1-based or 0-based, and whichever reading keeps more
            // in-range ids wins. With 3 answers, ["0","2"] gives idSet {2} and shifted {1,3}, so
            // shifted wins. ["1","3"] gives idSet {1,3} and shifted {2}, so idSet wins. A tie
            // keeps idSet.
            val correctFromIds = correctIndices.mapNotNull { it.toIntOrNull() }.let { rawIds ->
                if (rawIds.isEmpty()) {
                    // With no numeric entries the set is empty, so no answer counts as correct.
                    emptySet()
                } else {
                    val idSet = rawIds.filter { it in 1..maxId }.toSet()
                    val zeroBasedShiftedSet = rawIds.filter { it in 0 until maxId }
                        .map { it + 1 }
                        .toSet()
                    if (zeroBasedShiftedSet.size > idSet.size) zeroBasedShiftedSet else idSet
                }
            }
            vm.cachedSet = correctFromIds
        }

        binding.flowChoices.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        renderChoices()
    }

    fun renderChoices() {
        val question = question ?: return

        var isShowAnswer = false
        var selected: List<Int> = emptyList()
        var correctSet: Set<Int> = emptySet()
        var wrongSelectedIds: Set<Int> = emptySet()
        var selectedSet: Set<Int> = emptySet()
        var isCorrect = false

        // Handwrite mode is treated as showing the graded answer. The selection then comes from
        // the recorded answer group rather than the live view-model selection.
        isShowAnswer = lessonViewModel.handwriteModeLiveData.value == true

        // The recorded group is matched by questionId. It is null when the question has not been
        // answered.
        val group = lessonViewModel.answeredQuestions.values.find { it.questionId == question.questionId }

        if (isShowAnswer) {
            selected =
                group?.userAnswered?.mapNotNull { it?.toString()?.toIntOrNull() }.orEmpty()
        } else {
            selected = viewModel.selected.value?.toList().orEmpty()
        }

        correctSet = viewModel.cachedSet
        selectedSet = selected.toSet()
        // The set holds correct ids the user did not select. For example, correct {1,3} and
        // selected {1,2} give {3}. The lower list colours these in the wrong style.
        wrongSelectedIds = (correctSet - selectedSet)
        isCorrect = group?.correct == true

        // ==========================================
        // 1 & 2. RENDER KHUNG ĐỎ (USER ĐÃ CHỌN HOẶC CHỌN SAI)
        // ==========================================
        if (selected.isEmpty()) {
            // An empty selection shows the hint and hides the chip flow. The frame gets a fixed
            // background resource.
            binding.tvEmptyHint.visibility = View.VISIBLE
            binding.flowSelected.visibility = View.GONE
            binding.frameSelected.setBackgroundResource(2131230990)
            binding.frameSelected.setPadding(0, 0, 0, 0)
        } else {
            binding.tvEmptyHint.visibility = View.GONE
            binding.flowSelected.visibility = View.VISIBLE
            // The chips are rebuilt from scratch on every render, so the view list is cleared
            // together with the flow.
            binding.flowSelected.removeAllViews()
            sentenceViews.clear()
            binding.frameSelected.background = null
            binding.frameSelected.setPadding(0, 0, 0, 0)

            selected.forEach { id ->
                val item = (if (id >= 0) viewModel.pageList.value?.firstOrNull { it.answerId == id } else null)
                    ?: return@forEach
                val isCorrectChoice = correctSet.contains(id)

                // Tô màu khung đỏ: khi chấm thì xanh nếu đúng, đỏ nếu sai; chưa chấm thì luôn đỏ
                val resultState = when {
                    isShowAnswer -> if (isCorrectChoice) AnswerResult.CORRECT else AnswerResult.WRONG
                    else -> AnswerResult.WRONG
                }

                // Both chip builders use the same 4dp margins, 12/6dp padding and word and romaji
                // styles. rebuildViews is called after the styles are set.
                val jpView = JapaneseSentenceView(requireContext(), null).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            4.toPixels(context).toInt(),
                            4.toPixels(context).toInt(),
                            4.toPixels(context).toInt(),
                            4.toPixels(context).toInt()
                        )
                    }
                    setPadding(
                        12.toPixels(context).toInt(),
                        6.toPixels(context).toInt(),
                        12.toPixels(context).toInt(),
                        6.toPixels(context).toInt()
                    )
                    wordStyle = 2132017808
                    romajiStyle = 2132017848
                    rebuildViews()

                    val sBg = when (resultState) {
                        AnswerResult.CORRECT -> context.themeColor(R.attr.correct)
                        AnswerResult.WRONG -> context.themeColor(R.attr.wrong)
                    }
                    val sTx = when (resultState) {
                        AnswerResult.CORRECT -> context.themeColor(R.attr.correct)
                        AnswerResult.WRONG -> context.themeColor(R.attr.wrong_02d1)
                    }
                    val sStr = when (resultState) {
                        AnswerResult.CORRECT -> context.themeColor(R.attr.correct)
                        AnswerResult.WRONG -> context.themeColor(R.attr.wrong_02d1)
                    }
                    updateColors(sBg, sTx, sStr)

                    background = DrawableFactory.createRoundedDrawable(context,
                        when (resultState) {
                            AnswerResult.CORRECT -> context.themeColor(R.attr.correct_074b)
                            AnswerResult.WRONG -> context.themeColor(R.attr.wrong_02d2)
                        },
                        cornerRadius = 10.toPixels(context).toInt()
                    )

                    setSentenceDefault(
                        item.text.orEmpty(),
                        item.kana.orEmpty(),
                        item.romaji
                    )

                    // Tapping a chip toggles it off. The selected observer then re-renders, moving
                    // the answer back to the lower list.
                    setOnClickListener { viewModel.toggleSelection(item.answerId) }
                }
                sentenceViews.add(jpView)
                binding.flowSelected.addView(jpView)
            }
        }

        // ==========================================
        // 3. RENDER KHUNG DƯỚI (QUẢN LÝ TOÀN BỘ CÁC PHƯƠNG ÁN CÒN LẠI)
        // ==========================================
        binding.flowChoices.removeAllViews()
        choiceViews.clear()

        // The lower list is drawn from the same cached page list that built the ids in initViews.
        val pageList = viewModel.pageList.value.orEmpty()

        // The display setting may be null. In that case new chips keep their default display
        // state.
        val displayState = lessonViewModel.settingDisplay.value
        val disabledIds = viewModel.disabledIds.value.orEmpty()

        pageList.forEach { ans ->
            val answerId = ans.answerId
            val isCurrentlySelected = selectedSet.contains(answerId)
            val isActuallyCorrect = correctSet.contains(answerId)

            // Selected ids are skipped in either mode, so the lower flow only ever shows
            // unselected options.
            if (!isShowAnswer && isCurrentlySelected) return@forEach
            if (isShowAnswer && isCurrentlySelected) return@forEach

            // The first matching branch wins. In graded mode a missed correct id is WRONG and
            // other correct ids are CORRECT. Outside graded mode an id in disabledIds is DISABLED.
            // Everything else is NORMAL.
            val state = when {
                isShowAnswer && wrongSelectedIds.contains(answerId) -> ExitDialogState.WRONG
                isShowAnswer && isActuallyCorrect -> ExitDialogState.CORRECT
                !isShowAnswer && disabledIds.contains(answerId) -> ExitDialogState.DISABLED
                else -> ExitDialogState.NORMAL
            }

            val jpView = JapaneseSentenceView(requireContext(), null).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        4.toPixels(context).toInt(),
                        4.toPixels(context).toInt(),
                        4.toPixels(context).toInt(),
                        4.toPixels(context).toInt()
                    )
                }
                setPadding(
                    12.toPixels(context).toInt(),
                    6.toPixels(context).toInt(),
                    12.toPixels(context).toInt(),
                    6.toPixels(context).toInt()
                )
                wordStyle = 2132017808
                romajiStyle = 2132017848
                rebuildViews()

                val sBg = when (state) {
                    ExitDialogState.NORMAL -> context.themeColor(R.attr.color_tertiary)
                    ExitDialogState.CORRECT -> context.themeColor(R.attr.correct)
                    ExitDialogState.WRONG -> context.themeColor(R.attr.wrong)
                    ExitDialogState.DISABLED -> context.themeColor(R.attr.color_tertiary)
                }
                val sTx = when (state) {
                    ExitDialogState.NORMAL -> context.themeColor(R.attr.disabled)
                    ExitDialogState.CORRECT -> context.themeColor(R.attr.correct)
                    ExitDialogState.WRONG -> context.themeColor(R.attr.wrong)
                    ExitDialogState.DISABLED -> context.themeColor(R.attr.disabled)
                }
                val sStr = when (state) {
                    ExitDialogState.NORMAL -> context.themeColor(R.attr.color_quaternary)
                    ExitDialogState.CORRECT -> context.themeColor(R.attr.correct)
                    ExitDialogState.WRONG -> context.themeColor(R.attr.wrong)
                    ExitDialogState.DISABLED -> context.themeColor(R.attr.color_quaternary)
                }
                updateColors(sBg, sTx, sStr)

                // Disabled chips get no rounded background. Every other state gets one filled with
                // its state colour.
                background = if (state == ExitDialogState.DISABLED) null else DrawableFactory.createRoundedDrawable(context,
                    when (state) {
                        ExitDialogState.CORRECT -> context.themeColor(R.attr.correct_074b)
                        ExitDialogState.WRONG -> context.themeColor(R.attr.wrong_02d2)
                        else -> context.themeColor(R.attr.color_fill)
                    },
                    cornerRadius = 10.toPixels(context).toInt()
                )

                setSentenceDefault(
                    ans.text.orEmpty(),
                    ans.kana.orEmpty(),
                    ans.romaji
                )
                displayState?.let { this.displayState = it }

                // Taps on disabled chips are ignored. Others toggle the selection, which triggers
                // a re-render through the observer.
                setOnClickListener {
                    if (state != ExitDialogState.DISABLED) {
                        viewModel.toggleSelection(answerId)
                    }
                }
            }
            choiceViews.add(jpView)
            binding.flowChoices.addView(jpView)
        }
        // Reapplies title visibility, text scale and display state to the freshly built chips.
        onDisplayStateChanged(lessonViewModel.settingDisplay.value)

        // In graded mode the button shows the stored correctness. Otherwise it is active only
        // while something is selected.
        if (isShowAnswer) {
            binding.btnCheck.setResultState(isCorrect)
        } else if (selected.isNotEmpty()) {
            binding.btnCheck.setActive()
        } else {
            binding.btnCheck.setInactive()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionBinding3 =
        LessonQuestionBinding3.inflate(inflater, container, false)

    override fun setupObservers() {
        // A change to disabledIds goes through initViews, which keeps the state for the same
        // question and then re-renders. Selection and error changes only re-render.
        viewModel.selected.observe(viewLifecycleOwner) { renderChoices() }
        viewModel.disabledIds.observe(viewLifecycleOwner) { initViews() }
        viewModel.errorPage.observe(viewLifecycleOwner) { renderChoices() }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.tvTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.tvTitle.animateTextScale(displayState.textSizeSpace)

        sentenceViews.forEach { it.displayState = displayState }
        choiceViews.forEach { it.displayState = displayState }
    }

    /**
     * Hiện badge review, set pageKeys / disabledIds từ các đáp án đã chọn của nhóm.
     */
    override fun onAnswerResult(group: QuestionAnswered) {
        // The recorded answers become the page keys, and the disabled ids are derived from them by
        // the view model.
        binding.badgeReview.visible()
        val answered = group?.userAnswered
        viewModel.pageKeys.value = answered
        viewModel.updateDisabled(answered)
    }

    /** Khôi phục trạng thái selection từ ChoiceGroup */
    override fun onAiModeChanged(isAiMode: Boolean) {
        val question = question ?: return
        val groupArr = lessonViewModel.answeredQuestions.values
        val group = groupArr.find { it.questionId == question.questionId }
        // Only entering AI mode replaces the selection with the recorded answers, keeping their
        // order. Leaving it keeps the current selection and just re-renders.
        if (isAiMode) {
            val answered = group?.userAnswered?.mapNotNull { it?.toString()?.toIntOrNull() }
            viewModel.selected.value = LinkedHashSet(answered.orEmpty())
        }
        renderChoices()
    }

    override fun setupListeners() {
        // Tapping the selected frame acts the same as pressing the check button.
        binding.frameSelected.setOnClickListener {
            binding.btnCheck.performClick()
        }

        binding.btnCheck.onCheckClick = check@{
            val q = question ?: return@check
            val last = viewModel.pageList.value.orEmpty()
            // This is true when any of the question's raw correct ids exists in the current page
            // list.
            val hasInLast = q.rawPageKeys.any { last.any { a -> a.answerId == it } }
            var pageKeys: MutableList<String> = viewModel.pageKeys.value.orEmpty().mapNotNull { it?.toString() }.toMutableList()

            if (hasInLast && pageKeys.isNullOrEmpty()) {
                // With no stored keys, the first key is seeded with all page ids concatenated, for
                // example ids 1 to 4 give "1234".
                pageKeys = mutableListOf(last.joinToString("") { it.answerId.toString() })
            }
            val selectedIds = viewModel.selected.value.orEmpty()
            // The current selection is appended last as its sorted ids concatenated, for example
            // {3,1} gives "13".
            pageKeys.add(selectedIds.sorted().joinToString("") { it.toString() })
            // Each key is reduced to its distinct characters in descending order, so "13" becomes
            // "31" and "1234" becomes "4321".
            pageKeys = pageKeys.map { it.toSet().sortedDescending().joinToString("") }.toMutableList()

            // The normalized keys are stored in the view model before submitting.
            viewModel.pageKeys.value = pageKeys
            submitAnswer(pageKeys)
        }

        binding.btnCheck.onRetryClick = {
            viewModel.retry()
        }
    }
}
