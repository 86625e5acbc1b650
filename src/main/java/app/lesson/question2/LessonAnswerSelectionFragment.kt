/*
 * Shows an answer-selection page. initViews builds an AnswerSelectionController over the selected
 * and option views and fills SuggestionListViewModel with the question's answers and highlight
 * source, but only the first time. setupObservers sends the view model's lists and the
 * controller's selection changes to LessonAnswerObserver hooks in modes 0 to 3. It only attaches
 * the selection hook if answerPresenter already exists, so initViews has to run first. The check
 * button calls submitAnswer or reportChecked, which turn the chosen suggestion ids into answer
 * items and check them on the question. onAnswerResult starts the hint reveal that submitAnswer
 * later steps through.
 */
package app.lesson.question2


import com.belmevex.heyjapan.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import app.lesson.SuggestionListViewModel
import app.lesson.SubmitOutcome
import app.toast.ToastType
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import util.AppUtils.animateTextScale
import app.ui.binding.LessonAnswerFragmentBinding
import app.util5.AppUtils

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonAnswerSelectionFragment : Hilt_LessonAnswerSelectionFragment<LessonAnswerFragmentBinding>() {

    /** Same view model as the other pages of this shape (LessonAnswerObserver names it viewModel4). */
    val viewModel4: SuggestionListViewModel by viewModels()
    /**
     * Set in initViews and cleared in onDestroyView, so every use goes through a null check.
     */
    var answerPresenter: AnswerSelectionController? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonAnswerFragmentBinding = LessonAnswerFragmentBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Without a question nothing is built, and answerPresenter stays null.
        val question = question ?: return
        answerPresenter = AnswerSelectionController(
            context = requireContext(),
            selectedView = binding.answersSelected,
            optionsView = binding.answerOptions,
            scrollView = binding.scrollView,
            displayState = lessonViewModel.settingDisplay.value
        )

        val viewModel = viewModel4
        val lessonId = lessonId ?: ""
        val tokensLiveData = viewModel.items
        // Fill the answer options only once per view model
        if (tokensLiveData.value.isNullOrEmpty()) {
            val answers = question.buildAnswers(lessonId)
            // allItems and source are kept apart from items so onAnswerResult can reuse them
            // without rebuilding.
            viewModel.allItems = answers
            // The highlights come from the same list the options show, so the reveal in
            // onAnswerResult uses those same items.
            viewModel.source = SuggestionListViewModel.computeHighlights(question, answers)
            tokensLiveData.value = answers
            // A fresh page starts with no chosen answers and no revealed hints.
            viewModel.suggestions.value = emptyList()
            viewModel.visibleItems.value = emptyList()
        }

        // The helper button shows only in review mode outside handwriting mode, and showing it is
        // recorded on the lesson view model.
        if (lessonViewModel.isReviewMode.value == true && lessonViewModel.handwriteModeLiveData.value != true) {
            binding.textButton.setVisible()
            lessonViewModel.markReviewHelperShown()
        } else {
            binding.textButton.setGone()
        }
    }

    fun updateCheckButton() {
        val total = viewModel4.suggestions.value.orEmpty().size
        val filled = viewModel4.visibleItems.value.orEmpty().size
        // Active when there is at least one suggestion, unless both lists hold exactly one item.
        // For example, total 2 and filled 1 gives active, total 1 and filled 1 gives inactive, and
        // total 0 gives inactive.
        if (total > 0 && (total != filled || filled != 1)) {
            binding.checkButton.setActive()
        } else {
            binding.checkButton.setInactive()
        }
    }

    override fun setupObservers() {
        // This page's hooks (LessonAnswerObserver): the answers become the options, revealed hints the
        // selection, the controller's selection the suggestion ids.
        viewModel4.items.observe(viewLifecycleOwner) { LessonAnswerObserver(this, 0).invoke(it) }
        viewModel4.visibleItems.observe(viewLifecycleOwner) { LessonAnswerObserver(this, 1).invoke(it) }
        answerPresenter?.onSelectionChanged = { LessonAnswerObserver(this, 2).invoke(it) }
        viewModel4.suggestions.observe(viewLifecycleOwner) { LessonAnswerObserver(this, 3).invoke(it) }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        with(binding) {
            textTitle.setVisibleOrGone(displayState.titleQuestion)
            textTitle.animateTextScale(displayState.textSizeSpace)
            answerPresenter?.setDisplayState(displayState)
        }
    }

    override fun onDestroyView() {
        answerPresenter = null
        super.onDestroyView()
    }

    override fun onSpeakingStopped() {
        notifyQuestionCompleted()
    }

    override fun setupListeners() {
        // The three buttons share ChallengeUiEvent, told apart by modes 0, 1 and 2.
        binding.imageButton.setOnClick(ChallengeUiEvent(this, 0))

        binding.imageButtonSecondary.setOnClick(ChallengeUiEvent(this, 1))

        binding.checkButton.onCheckClick = { submitAnswer() }
        binding.checkButton.onAiCheckClick = { reportChecked() }

        binding.textButton.setOnClick(ChallengeUiEvent(this, 2))
    }

    override fun onAnswerResult(answered: QuestionAnswered) {
        with(binding) {
            feedbackView.setVisible()
        }
        val question = question ?: return
        val viewModel = viewModel4
        // allItems and source are rebuilt here when empty, so the reveal works even if initViews
        // did not fill them.
        if (viewModel.allItems.isEmpty()) {
            viewModel.allItems = viewModel.items.value ?: emptyList()
        }
        if (viewModel.source.isEmpty()) {
            viewModel.source = SuggestionListViewModel.computeHighlights(question, viewModel.allItems)
        }
        // isActive lets submitAnswer step through hints, and scrollOffset counts the hints
        // revealed so far.
        viewModel.isActive = true
        viewModel.currentIndex = 0
        // Start by revealing the first correct answer, if there is one
        val revealedCount = if (viewModel.source.isEmpty()) 0 else 1
        viewModel.scrollOffset = revealedCount
        viewModel.visibleItems.value = viewModel.source.take(revealedCount)
    }

    override fun onAiModeChanged(showAi: Boolean) {
        with(binding) {
            if (showAi) {
                // With no recorded answer for this question, the result state shows as not
                // correct.
                val answered = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
                answerPresenter?.updateState(true, answered)
                checkButton.setResultState(answered?.correct == true)
            } else {
                answerPresenter?.updateState(false, null)
            }
        }
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
        if (lessonViewModel.handwriteModeLiveData.value == true) {
            // The page scrolls to the bottom only in handwriting mode.
            answerPresenter?.scrollPageToBottom()
        }
    }

    /**
     * Checks the chosen answers as LessonQuestionFragment2's SubmitAnswerAction does: a wrong answer
     * in review-mistake mode reveals one more hint while hints are left instead of being submitted.
     */
    fun submitAnswer() {
        val q = question ?: return
        val chosen = chosenItems()
        val attempt = q.checkAnswer(chosen)
        val explain = q.getExplain(chosen)
        val isCorrect = attempt.isCorrect
        val answered = QuestionAnswered(q.questionId, q.kind, attempt.userAnswered, isCorrect)
        if (q.reviewMistakeMode && !isCorrect) {
            val vm = viewModel4
            // Worked case with pageSize 3: scrollOffset 1 becomes 2 and shows a hint, then 2
            // becomes 3 and submits as wrong. The offset grows even on the submitting step.
            val outcome = if (!vm.isActive) {
                SubmitOutcome.SUBMIT_WRONG
            } else {
                vm.scrollOffset++
                if (vm.scrollOffset < vm.pageSize) SubmitOutcome.SHOW_NEXT_HINT else SubmitOutcome.SUBMIT_WRONG
            }
            if (outcome == SubmitOutcome.SHOW_NEXT_HINT) {
                questionListener?.onWrongAnswer()
                AppUtils.showStyledToast(requireContext(), getString(R.string.message_05c9), ToastType.ERROR, 44)
                // The chosen answer is cleared (the controller still shows it for the result below).
                vm.suggestions.value = emptyList()
                val controller = answerPresenter
                if (controller == null) {
                    showNextHint()
                } else {
                    // The result is shown first; the next hint follows.
                    controller.showAnswerResult(vm.visibleItems.value.orEmpty().size, vm.source) { showNextHint() }
                }
                return
            }
        }
        // When the question gives no explanation, nothing is submitted, even for a correct answer.
        if (explain != null) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio, answered)
        }
    }

    /** Reports the checked result of the chosen answers (AI mode). */
    fun reportChecked() {
        val q = question ?: return
        val chosen = chosenItems()
        // Without an explanation nothing is reported.
        val explain = q.getExplain(chosen) ?: return
        questionListener?.onAnswerChecked(q.questionId, q.checkAnswer(chosen).isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio)
    }

    /** The chosen answer ids, in order, as their answer items. */
    private fun chosenItems(): List<app.model2.AnswerItem> {
        val items = viewModel4.items.value.orEmpty()
        // Ids with no matching item are dropped, and the result keeps the order of suggestions.
        return viewModel4.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
    }

    /** Reveals one more highlighted answer and moves to it. */
    private fun showNextHint() {
        viewModel4.advance()
        // The page index comes from the new number of revealed items.
        showQuestionAt(BaseQuestionFragment.previousIndex(viewModel4.visibleItems.value.orEmpty().size))
    }
}
