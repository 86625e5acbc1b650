package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.common.BaseDecoderUtils
import app.lesson.SuggestionViewModel
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.OnCloseClickListener
import app.ui.binding.LessonQuestionBinding2
import util.AppUtils
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import lesson.answer.selection.AnswerSelectionController

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment11 : Hilt_LessonQuestionFragment11<LessonQuestionBinding2>() {

    val viewModel14: SuggestionViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionBinding2 {
        return LessonQuestionBinding2.inflate(inflater, container, false)
    }

    override fun isAiQuestion(): Boolean = true

    var answerOptionsController: AnswerSelectionController? = null

    override fun initViews() {
        // With no question nothing is set up, so answerOptionsController stays null and its later
        // calls are skipped.
        val q = question ?: return
        binding.sentenceView.setSentence(
            q.textQuestion.orEmpty(),
            q.kanaQuestion.orEmpty(),
            q.romajiQuestion,
            lst = true,
            callback = { updateCheckButton() })

        answerOptionsController = AnswerSelectionController(
            requireContext(),
            binding.answersSelectedView,
            binding.answerOptionsView,
            binding.scrollView,
            lessonViewModel.settingDisplay.value,
            false
        )

        val lessonId = this.lessonId.orEmpty()
        viewModel14.apply {
            // Answers are built only once; a restored view keeps the existing ones
            val list = items.value
            if (!list.isNullOrEmpty()) return@apply
            val answers = q.buildAnswers(lessonId)
            allItems = answers
            source = SuggestionViewModel.computeHighlights(q, answers)
            items.value = answers
            // Both start empty so updateCheckButton sees zero suggestions and resets the check
            // button.
            suggestions.value = emptyList()
            visibleItems.value = emptyList()
        }
    }

    override fun setupListeners() {
        binding.closeButton.setOnCloseClickListener(OnCloseClickListener(this, 20))

        binding.checkButton.onCheckClick = {
            viewModel14.onCheckClicked()
        }

        binding.checkButton.onAiCheckClick = {
            val isCorrect = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId } != null && lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }!!.correct
            question?.explain?.let { explain ->
                questionListener?.onAnswerChecked(question?.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, question?.audioQuestion)
            }
        }
    }

    override fun setupObservers() {
        viewModel14.items.observe(viewLifecycleOwner) { updateCheckButton() }
        viewModel14.visibleItems.observe(viewLifecycleOwner) { updateCheckButton() }

        // The controller is created in initViews. If it is still null, no listener is attached.
        answerOptionsController?.onSelectionChanged = { updateCheckButton() }

        viewModel14.suggestions.observe(viewLifecycleOwner) { updateCheckButton() }
    }

    override fun onSpeakingStopped() {
        notifyQuestionCompleted()
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        BaseDecoderUtils.setVisibleOrGone(binding.textTitle, displayState.titleQuestion)
        AppUtils.animateTextScale(binding.textTitle, displayState.textSizeSpace)
        binding.sentenceView.displayState = displayState
        answerOptionsController?.setDisplayState(displayState)
    }

    override fun onAiModeChanged(isAiMode: Boolean) {
        if (isAiMode) {
            val currentAnswer = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            answerOptionsController?.updateState(true, currentAnswer)

            binding.checkButton.setResultState(currentAnswer != null && currentAnswer.correct)

            // The hint stays visible while the user answer is null or empty.
            if (!currentAnswer?.userAnswered.isNullOrEmpty()) {
                BaseDecoderUtils.setGone(binding.textHint)
            } else {
                BaseDecoderUtils.setVisible(binding.textHint)
            }
        } else {
            answerOptionsController?.updateState(false, null)
        }
    }

    override fun onAnswerResult(answeredQuestion: QuestionAnswered) {
        BaseDecoderUtils.setVisible(binding.reviewBadge)
        val q = question ?: return
        viewModel14.apply {
            // After a restored view allItems can be empty while items still holds the answers, so
            // the reveal falls back to items.
            if (allItems.isEmpty()) {
                allItems = items.value ?: emptyList()
            }
            // Highlights are computed only when missing, so an earlier list is kept and not
            // rebuilt.
            if (source.isEmpty()) {
                source = SuggestionViewModel.computeHighlights(q, allItems)
            }
            isActive = true
            currentIndex = 0
            // Reveal the first highlighted answer, if there is one
            val count = if (source.isEmpty()) 0 else 1
            scrollOffset = count
            // With no highlights this clears visibleItems. Otherwise it shows exactly one item.
            visibleItems.value = source.take(count)
        }
    }

    fun updateCheckButton() {
        val suggestionCount = viewModel14.suggestions.value?.size ?: 0
        val selectionCount = viewModel14.visibleItems.value?.size ?: 0
        // Default style needs at least one suggestion, unless both counts are exactly 1. Example:
        // 2 suggestions and 2 visible gives default; 1 and 1 resets; 0 suggestions always resets.
        if (suggestionCount > 0 && (suggestionCount != selectionCount || selectionCount != 1)) {
            binding.checkButton.applyDefaultStyle()
        } else {
            binding.checkButton.resetState()
        }
    }

    override fun onDestroyView() {
        // The controller holds views from this binding, so the reference is dropped with the view.
        answerOptionsController = null
        super.onDestroyView()
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
        // Scrolling happens only in AI mode; a null isAiMode counts as off.
        if (lessonViewModel.handwriteModeLiveData.value == true) {
            answerOptionsController?.scrollPageToBottom()
        }
    }
}
