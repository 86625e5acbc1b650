package app.lesson.question2


import app.functions2.ThunkAction
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.util6.stripMarkupTags
import app.lesson.HintViewModel
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.binding.LessonQuestionBinding3
import util.AppUtils
import extensions.setVisible
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseAnswerFragment::class)
class LessonQuestionFragment3 : Hilt_LessonQuestionFragment3<LessonQuestionBinding3>() {

    var answerAdapter: AnswerSelectionController? = null
    override fun allowsBackNavigation(): Boolean = true

    val viewModel: HintViewModel by viewModels()

    /**
     * Enabled once at least one slot is answered, except when exactly one slot is answered and
     * exactly one hint is shown. For example, 1 answered with 0 hints enables it, 1 answered with
     * 1 hint disables it, and 2 answered with 2 hints enables it.
     */
    fun updateCheckButtonState() {
        val hintViw = viewModel
        val fixedLights = hintViw.answeredSlots.value ?: emptyList()
        val answeredCount = fixedLights.size
        val selectedNodesCount = hintViw.hints.value?.size ?: 0 // biến giữ hint , số slot
        val hasContent = answeredCount > 0
        val readyToCheck =
            hasContent && !(answeredCount == selectedNodesCount && selectedNodesCount == 1)

        if (readyToCheck) {
            binding.checkButton.setActive()
        } else {
            binding.checkButton.setInactive()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionBinding3 {
        return LessonQuestionBinding3.inflate(inflater, container, false)
    }

    override fun setupQuestion() {
        question?.let { currentQuestion ->
            answerAdapter = AnswerSelectionController(
                context = requireContext(),
                selectedView = binding.answersSelected,
                optionsView = binding.answerOptions,
                scrollView = binding.scrollView,
                displayState = lessonViewModel.settingDisplay.value
            )
            binding.textSentence.text = currentQuestion.sentence.orEmpty().stripMarkupTags()

            // Hint
            val hintViewModel = viewModel
            val lessonId = this.lessonId.orEmpty()
            val options = hintViewModel.correctAnswers
            // Options are built only while the view model has none. A recreated view keeps the
            // existing options, selections and hints instead of rebuilding and clearing them.
            if (options.value.isNullOrEmpty()) {
                val list = currentQuestion.buildOptions(lessonId)
                hintViewModel.originAnswers = list
                hintViewModel.answers = HintViewModel.computeHints(currentQuestion, list)
                options.value = list
                hintViewModel.selectedAnswers.value = emptyList()
                hintViewModel.hints.value = emptyList()
            }
        }
    }

    override fun observeViewModel() {
        // Observer câu trả lời đúng
        viewModel.correctAnswers.observe(viewLifecycleOwner) { options ->
            answerAdapter?.setAvailableOptions(options.orEmpty())
        }
        viewModel.hints.observe(viewLifecycleOwner) { hints ->
            answerAdapter?.showHints(hints.orEmpty())
            updateCheckButtonState()
        }

        // If answerAdapter is still null here, this is never wired, and selections never reach the
        // view model.
        answerAdapter?.onSelectionChanged = { selected ->
            viewModel.updateSelectedAnswers(selected)
        }
        viewModel.answeredSlots.observe(viewLifecycleOwner) {
            updateCheckButtonState()
        }
    }

    override fun setupButtonListeners() {
        binding.checkButton.onCheckClick = ThunkAction(this, 0)
        binding.checkButton.onNextClick = ThunkAction(this, 1)
    }


    // Render giao diện
    override fun renderDisplayState(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val textSize = displayState.textSizeSpace

        AppUtils.animateTextScale(binding.textTitle, textSize)
        AppUtils.animateTextScale(binding.textSentence, textSize)

        answerAdapter?.applyDisplayState(displayState)
    }

    override fun onDestroyView() {
        // The controller holds views of this binding. Dropping it keeps it from outliving the
        // view.
        answerAdapter = null
        super.onDestroyView()
    }

    override fun refreshOnResume() {
        // The answers are redrawn only when the lesson asks for a refresh.
        if (lessonViewModel.shouldRefresh.value == true) {
            answerAdapter?.refresh()
        }
    }

    override fun onOptionSelected(lastAnsweredQuestion: QuestionAnswered?) {
        binding.reviewBadge.setVisible()
        val currentQuestion = question ?: return

        // setup lại anser bên khi cần kích hoạt hint
        with(viewModel) {
            // The lists are rebuilt only if they are empty, so answers built in setupQuestion are
            // kept.
            if (originAnswers.isEmpty()) {
                originAnswers = correctAnswers.value ?: emptyList()
            }
            if (answers.isEmpty()) {
                answers = HintViewModel.computeHints(currentQuestion, originAnswers)
            }
            isHintEnabled = true
            hintIndex = 0
            // Hints restart from the first one. take(0) leaves hints empty when there are no
            // answers.
            visibleHintCount = if (answers.isNotEmpty()) 1 else 0
            hints.value = answers.take(visibleHintCount)
        }
    }

    override fun setAnswerMode(isReviewMode: Boolean) {
        if (isReviewMode) {
            val list = lessonViewModel.answeredQuestions.values
            val lastQuestionAnswered: QuestionAnswered? =
                list.firstOrNull { it.questionId == question?.questionId }
            answerAdapter?.setReviewMode(true, lastQuestionAnswered)
            // xử lý trạng thái sau khi chọn xong đáp án
            binding.checkButton.setResultState(lastQuestionAnswered?.correct == true)
        } else {
            // chuyển qua câu khác, không phải review. reset trạng thái
            answerAdapter?.setReviewMode(false, null)
        }
    }

}
