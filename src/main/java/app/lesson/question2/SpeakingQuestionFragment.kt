package app.lesson.question2

import app.lesson.question.BaseQuestionFragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import app.ui.binding.LessonQuestionHostBinding
import app.lesson.AnswerSlotStateViewModel
import lesson.answer.selection.AnswerSelectionController
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import android.text.Html
import app.ui.font.applyFontSize
import extensions.setVisible
import app.ui.show

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseQuestionFragment::class)
class SpeakingQuestionFragment : Hilt_SpeakingQuestionFragment<LessonQuestionHostBinding>() {

    /**
     * The view model is scoped to this fragment, not to its parent or activity.
     */
    val viewModel: AnswerSlotStateViewModel by viewModels(ownerProducer = { this })
    override fun isAiQuestion() = true

    var adapter: AnswerSelectionController? = null

    /**
     * No selection always disables the check button. One selected with one visible disables it.
     * Two selected enables it.
     */
    fun updateCheckButton() {
        val selectedCount = (viewModel.tokensLiveData.value ?: emptyList()).size
        val visibleCount = (viewModel.visibleLiveData.value ?: emptyList()).size
        // Stays disabled while the only selected answer is the single revealed one
        if (selectedCount > 0 && (selectedCount != visibleCount || visibleCount != 1)) {
            binding.btnCheck.setActive()
        } else {
            binding.btnCheck.setInactive()
        }
    }

    override fun setupObservers() {
        viewModel.slotsLiveData.observe(viewLifecycleOwner) { slots ->
            adapter?.setOptions(slots ?: emptyList())
        }
        viewModel.visibleLiveData.observe(viewLifecycleOwner) { visible ->
            if (visible.isEmpty()) {
                adapter?.clearSelected()
            } else {
                adapter?.showSelected(visible)
            }
            updateCheckButton()
        }
        // Selection changes go into tokensLiveData, and its observer then re-evaluates the check
        // button.
        adapter?.onSelectionChanged = { selectedAnswers ->
            viewModel.tokensLiveData.value = selectedAnswers
        }
        viewModel.tokensLiveData.observe(viewLifecycleOwner) {
            updateCheckButton()
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisible(displayState.titleQuestion)
        binding.textTitle.applyFontSize(displayState.textSizeSpace)
        binding.textQuestion.applyFontSize(displayState.textSizeSpace)
        adapter?.applyDisplayState(displayState)
    }

    override fun onAiModeChanged(enabled: Boolean) {
        if (enabled) {
            // The stored answer for this question decides the result shown. When none is found,
            // the result shows as not correct.
            val answered = lessonViewModel.answeredQuestionsLiveData.value?.find { it.questionId == question?.questionId }
            adapter?.setAiMode(true, answered)
            binding.btnCheck.setResultState(answered != null && answered.correct)
            return
        }
        adapter?.setAiMode(false, null)
    }

    override fun setupListeners() {
        binding.btnBack.setOnClick { parentFragmentManager.popBackStack() }
        // The answer is submitted only when both the question and its explanation exist. A null
        // result counts as wrong.
        binding.btnCheck.onCheckClick = {
            val slots = viewModel.visibleLiveData.value ?: emptyList()
            val question = question
            val result = question?.checkAnswer(slots)
            val explain = question?.getExplain(slots)
            if (question != null && explain != null) {
                val correct = result?.isCorrect == true
                questionListener?.onAnswerSubmitted(
                    question.questionId,
                    correct,
                    explain.kanji,
                    explain.kana,
                    explain.romaji,
                    explain.mean,
                    explain.audio,
                    QuestionAnswered(question.questionId, question.typeQuestion, result?.userAnswered ?: emptyList(), correct)
                )
            }
        }
        binding.btnCheck.onExplainClick = {
            val slots = viewModel.visibleLiveData.value ?: emptyList()
            val explain = question?.getExplain(slots)
            if (explain != null) {
                host?.onShowExplain(
                    question?.questionId,
                    question?.checkAnswer(slots)?.isCorrect == true,
                    explain.kanji,
                    explain.kana,
                    explain.romaji,
                    explain.mean,
                    explain.audio
                )
            }
        }
    }

    override fun initViews() {
        question?.let {
            adapter = AnswerSelectionController(
                requireContext(),
                binding.answersSelectedView,
                binding.answerOptionsView,
                binding.scrollView,
                lessonViewModel.settingDisplay.value
            )

            // A blank questionText falls back to sentence, and a null questionText gives empty
            // text.
            binding.textQuestion.text = Html.fromHtml(it.questionText?.ifBlank { it.sentence }.orEmpty(), Html.FROM_HTML_MODE_LEGACY)

            val jp = currentJpInput.orEmpty()
            val slotsLiveData = viewModel.slotsLiveData
            // Options are built only when none exist yet, so a recreated view keeps the view
            // model's current slots and selections.
            if (slotsLiveData.value.isNullOrEmpty()) {
                val options = it.buildAnswerOptions(jp)
                viewModel.visibleTokens = options
                // allTokens is derived from the options, so visibleTokens and allTokens must be
                // filled before slots are published.
                viewModel.allTokens = AnswerSlotStateViewModel.resolveIndices(it, options)
                slotsLiveData.value = options
                viewModel.tokensLiveData.value = emptyList()
                viewModel.visibleLiveData.value = emptyList()
            }
        }
    }

    override fun onQuestionShown() {
        updateSpeed(1f)
        if (lessonViewModel.showAnswerLiveData.value == true) {
            adapter?.showAnswered()
        }
    }

    override fun onSpeakingStopped() {
        stopAudio()
    }

    override fun onAnswerResult(answered: QuestionAnswered) {
        binding.badgeReview.show()
        val q = question ?: return

        // This refills token lists that are still empty, taking the current slots and deriving
        // allTokens from them.
        if (viewModel.visibleTokens.isEmpty()) viewModel.visibleTokens = viewModel.slotsLiveData.value ?: emptyList()
        if (viewModel.allTokens.isEmpty()) viewModel.allTokens = AnswerSlotStateViewModel.resolveIndices(q, viewModel.visibleTokens)

        viewModel.active = true
        viewModel.attempts = 0
        // Position 1 reveals allTokens.take(1) as a starting token. With no tokens it stays 0 and
        // nothing is shown.
        viewModel.position = if (viewModel.allTokens.isEmpty()) 0 else 1
        viewModel.visibleLiveData.value = viewModel.allTokens.take(viewModel.position)
    }

    override fun onDestroyView() {
        // The adapter holds views from this binding, so it is dropped when the view is destroyed.
        adapter = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionHostBinding =
        LessonQuestionHostBinding.inflate(inflater, container, false)
}
