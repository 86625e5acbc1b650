package app.lesson.question2


import app.lesson.download2.ActionSheetFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import app.lesson.AnswerSlotViewModel
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import util.AppUtils.animateTextScale
import app.ui.binding.LessonAnswerFragmentBinding
import app.util5.AppUtils

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonAnswerSelectionFragment : Hilt_LessonAnswerSelectionFragment<LessonAnswerFragmentBinding>() {

    val viewModel: AnswerSlotViewModel by viewModels()
    var answerPresenter: AnswerSelectionController? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonAnswerFragmentBinding = LessonAnswerFragmentBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Without a question no presenter is built, so the presenter calls elsewhere in this class
        // become no-ops.
        val question = question ?: return
        // displayState is read once here. Later changes reach the presenter through
        // onDisplayStateChanged.
        answerPresenter = AnswerSelectionController(
            context = requireContext(),
            selectedView = binding.answersSelected,
            optionsView = binding.answerOptions,
            scrollView = binding.scrollView,
            displayState = lessonViewModel.settingDisplay.value
        )

        val viewModel = viewModel
        val lessonId = lessonId ?: ""
        val tokensLiveData = viewModel.tokensLiveData
        // Fill the answer options only once per view model
        if (tokensLiveData.value.isNullOrEmpty()) {
            val answers = question.createAnswerItems(lessonId)
            viewModel.answerOptions = answers
            // correctAnswers come from the same list the options show, so the reveal in
            // onAnswerResult uses those same items.
            viewModel.correctAnswers = AnswerSlotViewModel.resolveIndices(question, answers)
            tokensLiveData.value = answers
            // Empty slots make total 0 in updateCheckButton, so the check button starts disabled.
            viewModel.slotsLiveData.value = emptyList()
            viewModel.visibleLiveData.value = emptyList()
        }

        if (lessonViewModel.isReviewMode.value == true && lessonViewModel.isFeedbackVisible.value != true) {
            binding.textButton.setVisible()
            lessonViewModel.showFeedbackProgressive()
        } else {
            binding.textButton.setGone()
        }
    }

    /**
     * Enabled only when slots exist and the counts are not both 1. Examples: total 0 gives
     * disabled, 1 of 1 gives disabled, 3 of 3 gives enabled, 1 with 0 filled gives enabled.
     */
    fun updateCheckButton() {
        val total = viewModel.slotsLiveData.value.orEmpty().size
        val filled = viewModel.visibleLiveData.value.orEmpty().size
        if (total > 0 && (total != filled || filled != 1)) {
            binding.checkButton.setActive()
        } else {
            binding.checkButton.setInactive()
        }
    }

    override fun setupObservers() {
        viewModel.tokensLiveData.observe(viewLifecycleOwner) {
            updateCheckButton()
        }

        viewModel.visibleLiveData.observe(viewLifecycleOwner) {
            updateCheckButton()
        }

        answerPresenter?.onAnswerChangedListener = { updateCheckButton() }

        viewModel.slotsLiveData.observe(viewLifecycleOwner) { tokens ->
            if (tokens.isNotEmpty()) {
                // The empty list set during seeding is skipped, so selection is only set up once
                // slots exist.
                binding.answersSelected.inited = true
                answerPresenter?.initAnswerSelected()
                AppUtils.delay(333L) { updateCheckButton() }
            }
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        with(binding) {
            textTitle.setVisibleOrGone(displayState.titleQuestion)
            textTitle.animateTextScale(displayState.textSizeSpace)
            answerPresenter?.applyDisplayState(displayState)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the presenter does not hold views after the view is gone.
        answerPresenter = null
        super.onDestroyView()
    }

    override fun onSpeakingStopped() {
        resumeAfterSpeaking()
    }

    override fun setupListeners() {
        binding.imageButton.setOnClick(ChallengeUiEvent(this, 0))

        binding.imageButtonSecondary.setOnClick(ChallengeUiEvent(this, 1))

        binding.checkButton.onCheckClick = ActionSheetFragment(this, 0)
        binding.checkButton.onAiCheckClick = ActionSheetFragment(this, 1)

        binding.textButton.setOnClick(ChallengeUiEvent(this, 2))
    }

    override fun onAnswerResult(answered: QuestionAnswered) {
        with(binding) {
            feedbackView.setVisible()
        }
        val question = question ?: return
        val viewModel = viewModel
        // If the view model lost its seeded data, options are rebuilt from the current tokens
        // before the correct answers are derived.
        if (viewModel.answerOptions.isEmpty()) {
            viewModel.answerOptions = viewModel.tokensLiveData.value ?: emptyList()
        }
        if (viewModel.correctAnswers.isEmpty()) {
            viewModel.correctAnswers = AnswerSlotViewModel.resolveIndices(question, viewModel.answerOptions)
        }
        viewModel.isRevealing = true
        viewModel.revealStep = 0
        // Start by revealing the first correct answer, if there is one
        val revealedCount = if (viewModel.correctAnswers.isEmpty()) 0 else 1
        viewModel.revealedCount = revealedCount
        // Correct answers [a, b, c] give visible [a]. No correct answers give an empty list and a
        // revealedCount of 0.
        viewModel.visibleLiveData.value = viewModel.correctAnswers.take(revealedCount)
    }

    override fun onAiModeChanged(showAi: Boolean) {
        with(binding) {
            if (showAi) {
                val answered = lessonViewModel.aiFeedbacks.value?.find { it.questionId == question?.questionId }
                answerPresenter?.applyAiResult(showAi = true, answered = answered)
                // With no feedback for this question, the button gets the incorrect style.
                checkButton.setStyle(isCorrect = answered?.correct == true)
            } else {
                answerPresenter?.applyAiResult(showAi = false, answered = null)
            }
        }
    }

    override fun onQuestionShown() {
        setCheckProgress(1f)
        if (lessonViewModel.isFeedbackVisible.value == true) {
            answerPresenter?.unhideAiResults()
        }
    }
}
