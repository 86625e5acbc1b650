/*
 * Shows an arrange question page with an image, meaning text, an answer panel and a check button
 * that is styled from counts held in a fragment-scoped RangeViewModel. initViews builds the panel
 * and fills the view model only once. The observers restyle the button whenever items, visible
 * items or matches change. onAnswerResult starts a reveal from the first highlight. The panel
 * lives only as long as the view: it is made in initViews and cleared in onDestroyView, so every
 * use of it is a null-safe call.
 */
package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.util9.SharedUtils
import app.lesson.RangeViewModel
import melvero.LessonFiles
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.binding.LessonArrangeQuestionBinding
import extensions.setVisible
import extensions.setVisibleOrGone
import util.AppUtils.animateTextScale
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lesson.answer.selection.AnswerSelectionController

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment6 : Hilt_LessonQuestionFragment6<LessonArrangeQuestionBinding>() {

    @Inject
    lateinit var pathManager: LessonFiles

    /**
     * Null until initViews runs, and null again after onDestroyView.
     */
    var answerPanel: AnswerSelectionController? = null

    /**
     * Scoped to this fragment, so each question page keeps its own state and it
     * outlives this fragment's view.
     */
    private val viewModel7: RangeViewModel by viewModels()

    /**
     * Read-only alias of viewModel7; all code below goes through it.
     */
    val viewModel8: RangeViewModel get() = viewModel7

    override fun isAiQuestion(): Boolean = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LessonArrangeQuestionBinding {
        return LessonArrangeQuestionBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // With no question nothing is built, and the panel stays null.
        val q = question ?: return

        answerPanel = AnswerSelectionController(
            requireContext(),
            binding.answersSelected,
            binding.answerOptions,
            binding.scrollView,
            lessonViewModel.settingDisplay.value,
        )

        binding.textMeaning.text = q.explain?.mean ?: ""

        SharedUtils.loadLessonImage(binding.btnImage, pathManager, lessonId.orEmpty(), q.imageQuestion.orEmpty())
        val vm = viewModel8
        val currentId = lessonId.orEmpty()

        // The view model is filled only when it has no items yet, so a recreated view keeps the
        // items, highlights and matches already stored there.
        if (vm.items.value.isNullOrEmpty()) {
            val answers = q.buildAnswers(currentId)
            vm.allItems = answers

            // Highlights are computed from the same list just stored in allItems, so the two stay
            // in step.
            vm.source = RangeViewModel.computeHighlights(q, answers)

            vm.items.value = answers

            // Matches and visible items both start empty, so the first updateCheckButton sees a
            // match count of 0 and resets the button.
            vm.matches.value = emptyList()
            vm.visibleItems.value = vm.matches.value
        }
    }

    override fun setupObservers() {
        viewModel8.items.observe(viewLifecycleOwner, Observer { updateCheckButton() })
        viewModel8.visibleItems.observe(viewLifecycleOwner, Observer { updateCheckButton() })

        answerPanel?.onSelectionChanged = {}
        viewModel8.matchesView.observe(viewLifecycleOwner, Observer { updateCheckButton() })
    }

    // Picks the check button style from the matched and the visible item counts.
    fun updateCheckButton() {
        val matchCount = viewModel8.matchesView.value.orEmpty().size
        val selectedCount = viewModel8.visibleItems.value.orEmpty().size

        // At least one match is needed, and exactly one match with exactly one visible item is
        // excluded. For example, 2 matches of 2 visible gives true, 1 of 3 gives true, 1 of 1
        // gives false, and 0 of any count gives false.
        val isCorrect = matchCount > 0 &&
                (matchCount != selectedCount || selectedCount != 1)

        if (isCorrect) {
            binding.btnCheck.applyDefaultStyle()
        } else {
            binding.btnCheck.resetState()
        }
    }

    override fun setupListeners() {
        binding.btnCheck.apply {
            onCheckClick = {}
            onAiCheckClick = {}
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)

        val titleSize = displayState.textSizeSpace
        binding.textTitle.animateTextScale(titleSize)
        binding.textMeaning.animateTextScale(titleSize)

        answerPanel?.setDisplayState(displayState)
    }

    override fun onDestroyView() {
        // Cleared before the view goes, because the panel holds views from this binding.
        answerPanel = null
        super.onDestroyView()
    }

    override fun onQuestionShown() {
        // The panel scrolls only when answers are shown; a null value counts as not shown.
        if (lessonViewModel.showAnswerLiveData.value == true) {
            answerPanel?.scrollPageToBottom()
        }
    }

    override fun onAnswerResult(e: QuestionAnswered) {
        // The badge is shown even when no question is set, because this runs before the early
        // return.
        binding.reviewBadge.setVisible()

        val q = question ?: return
        val vm = viewModel8

        // Fills in lists that initViews did not set, so the reveal always has a source to read.
        if (vm.allItems.isEmpty()) {
            vm.allItems = vm.items.value.orEmpty()
        }

        if (vm.source.isEmpty()) {
            vm.source = RangeViewModel.computeHighlights(q, vm.allItems)
        }

        vm.isRunning = true
        vm.anchor = 0
        // The reveal starts at one item. With three highlights, currentIndex becomes 1 and
        // visibleItems gets the first one; with none, both stay empty.
        vm.currentIndex = if (vm.source.isEmpty()) 0 else 1
        vm.visibleItems.value = vm.source.take(vm.currentIndex)
    }

    override fun onAiModeChanged(isAiMode: Boolean) {
        if (isAiMode) {
            // Takes the first saved answer whose questionId matches this question. If none
            // matches, saved is null and the button gets a not-correct result.
            val saved = lessonViewModel.answeredQuestions.values
                .firstOrNull { it.questionId == question?.questionId }

            answerPanel?.updateState(true, saved)

            binding.btnCheck.setResultState(saved?.correct == true)
        } else {
            answerPanel?.updateState(false, null)
        }
    }
}
