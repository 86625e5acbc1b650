package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.common.ClickActions
import app.ui.binding.LessonArrangeAnswersBinding
import app.di.Injectable
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.lesson.SuggestionListViewModel
import app.ui.ViewExtensions
import app.ui.style.TextStyles

@Injectable
class LessonQuestionFragment8 : AvailableProducts<LessonArrangeAnswersBinding>() {

    /**
     * Fragment-scoped view model, so the answer lists outlive view recreation; this is why loading
     * below is skipped when answers already exist.
     */
    val viewModel: SuggestionListViewModel by viewModels()

    var answerController: AnswerSelectionController? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonArrangeAnswersBinding = LessonArrangeAnswersBinding.inflate(inflater, container, false)

    override fun shouldShowHeader(): Boolean = true

    override fun bindQuestion() {
        val currentQuestion = question ?: return

        // Rebuilt on every bind and cleared in onDestroyView, so it never outlives the views it
        // was given.
        answerController = AnswerSelectionController(
            requireContext(),
            binding.answersSelected,
            binding.answerOptions,
            binding.scrollAnswers,
            lessonViewModel.settingDisplay.value
        )

        binding.sentenceView.setSentence(
            currentQuestion.displayText.orEmpty(),
            currentQuestion.normalizedText.orEmpty(),
            currentQuestion.hint,
            true,
            ArrangeQuestionCallbacks(this, 0)
        )

        val selectionModel = viewModel
        val key = lessonId.orEmpty()
        val answers = selectionModel.items
        // The answer options are loaded only once
        if (answers.value.isNullOrEmpty()) {
            val list = currentQuestion.buildAnswers(key)
            selectionModel.allItems = list
            // Built from the same list that is stored in answerList and posted to answers.
            selectionModel.source = SuggestionListViewModel.computeHighlights(currentQuestion, list)
            answers.value = list
            selectionModel.suggestions.value = emptyList()
            selectionModel.visibleItems.value = emptyList()
        }
    }

    override fun observeViewModel() {
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver(ArrangeQuestionCallbacks(this, 1), 15))
        viewModel.visibleItems.observe(viewLifecycleOwner, FunctionObserver(ArrangeQuestionCallbacks(this, 2), 15))
        // No-op while the controller is null, e.g. when bindQuestion returned early without a
        // question.
        answerController?.onAnswerChanged = ArrangeQuestionCallbacks(this, 3)
        viewModel.suggestions.observe(viewLifecycleOwner, FunctionObserver(ArrangeQuestionCallbacks(this, 4), 15))
    }

    override fun renderDisplayState(displayState: SettingDisplay) {
        ViewExtensions.applyFontSize(binding.textTitle, displayState.textSizeSpace)
        TextStyles.applyTextColor(binding.textTitle, displayState.textColor)
        binding.sentenceView.displayState = displayState
        answerController?.applyDisplayState(displayState)
    }

    override fun setupListeners() {
        binding.buttonPlay.setOnClick(ClickActions(this, 25))
        binding.buttonCheck.onCheckCallback = ArrangeActionCallbacks(this, 0)
        binding.buttonCheck.onContinueCallback = ArrangeActionCallbacks(this, 1)
    }

    override fun onQuestionShown() {
        setContentAlpha(1.0f)
        if (lessonViewModel.isReviewMode.value == true) {
            answerController?.showReview()
        }
    }

    override fun onSelectionChanged(selectedAnswer: QuestionAnswered?) {
        // The badge is shown even when there is no question.
        ViewExtensions.showView(binding.reviewBadge)
        val currentQuestion = question ?: return
        val selectionModel = viewModel
        // These can still be empty if loading was skipped or gave nothing; rebuild them from the
        // posted answers before revealing.
        if (selectionModel.allItems.isEmpty()) {
            selectionModel.allItems = selectionModel.items.value ?: emptyList()
        }
        if (selectionModel.source.isEmpty()) {
            selectionModel.source =
                SuggestionListViewModel.computeHighlights(currentQuestion, selectionModel.allItems)
        }
        selectionModel.isActive = true
        selectionModel.currentIndex = 0
        // Reveal the first correct answer, if there is one
        val revealCount = if (selectionModel.source.isEmpty()) 0 else 1
        selectionModel.scrollOffset = revealCount
        selectionModel.visibleItems.value = selectionModel.source.take(revealCount)
    }

    fun updateCheckButton() {
        val bottomAnswerCount = viewModel.suggestions.value?.size ?: 0
        val answerAreaCount = viewModel.visibleItems.value?.size ?: 0
        // Enabled when answers remain, unless both counts are exactly 1. Remaining 2 and chosen 1
        // enables; remaining 1 and chosen 1 disables; remaining 0 always disables.
        if (bottomAnswerCount > 0 && (bottomAnswerCount != answerAreaCount || answerAreaCount != 1)) {
            binding.buttonCheck.enableCheck()
        } else {
            binding.buttonCheck.disableCheck()
        }
    }

    override fun setAnswerEnabled(isEnabled: Boolean) {
        // Disabling passes null so no result is shown; enabling uses the first stored result for
        // this question id.
        val selectedOption = if (isEnabled) {
            lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == question?.questionId }
        } else {
            null
        }
        answerController?.setAnswerState(isEnabled, selectedOption)
        if (isEnabled) {
            // A missing result counts as incorrect.
            binding.buttonCheck.setResultState(selectedOption?.correct == true)
        }
    }

    override fun onPrimaryAction() {
        showNextQuestion()
    }

    override fun onDestroyView() {
        // Dropped before super so the controller no longer refers to the destroyed views.
        answerController = null
        super.onDestroyView()
    }
}
