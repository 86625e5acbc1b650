/*
 * A question fragment, flagged as an AI question, in which the learner builds an answer by
 * selecting items through an AnswerSelectionController. SuggestionListViewModel holds the options
 * (items), the selected ids (suggestions), the revealed answers (visibleItems) and the highlight
 * list (source). initViews creates the controller and seeds the view model once. setupObservers
 * pushes view-model changes into the controller and sends the controller's selections back into
 * suggestions. The check buttons turn the selected ids into answer items and report them to
 * questionListener. onAnswerResult reveals the first highlight as a starting answer.
 */
package app.lesson.question2

import app.lesson.question.BaseQuestionFragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import app.ui.binding.LessonQuestionHostBinding
import app.lesson.SuggestionListViewModel
import lesson.answer.selection.AnswerSelectionController
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import android.text.Html
import extensions.setVisible
import extensions.setVisibleOrGone
import util.AppUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseQuestionFragment::class)
class SpeakingQuestionFragment : Hilt_SpeakingQuestionFragment<LessonQuestionHostBinding>() {

    /**
     * The view model is scoped to this fragment, so its state outlives a recreated view.
     */
    val viewModel: SuggestionListViewModel by viewModels(ownerProducer = { this })
    override fun isAiQuestion() = true

    var adapter: AnswerSelectionController? = null

    /**
     * Selected 1 with visible 1 stays inactive; selected 2 with visible 1, or selected 1 with
     * visible 0, turns active; selected 0 is always inactive.
     */
    fun updateCheckButton() {
        val selectedCount = (viewModel.suggestions.value ?: emptyList()).size
        val visibleCount = (viewModel.visibleItems.value ?: emptyList()).size
        // Stays disabled while the only selected answer is the single revealed one
        if (selectedCount > 0 && (selectedCount != visibleCount || visibleCount != 1)) {
            binding.btnCheck.setActive()
        } else {
            binding.btnCheck.setInactive()
        }
    }

    override fun setupObservers() {
        // Null options are passed to the controller as an empty list.
        viewModel.items.observe(viewLifecycleOwner) { slots ->
            adapter?.setOptions(slots ?: emptyList())
        }
        viewModel.visibleItems.observe(viewLifecycleOwner) { visible ->
            if (visible.isEmpty()) {
                adapter?.resetAnswers()
            } else {
                adapter?.setAnswerIds(visible)
            }
            updateCheckButton()
        }
        // The selection hook is attached only when the controller already exists, so initViews has
        // to run before this.
        adapter?.onSelectionChanged = { selectedAnswers ->
            viewModel.suggestions.value = selectedAnswers.map { it.answerId }
        }
        viewModel.suggestions.observe(viewLifecycleOwner) {
            updateCheckButton()
        }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        AppUtils.animateTextScale(binding.textTitle, displayState.textSizeSpace)
        AppUtils.animateTextScale(binding.textQuestion, displayState.textSizeSpace)
        adapter?.setDisplayState(displayState)
    }

    override fun onAiModeChanged(enabled: Boolean) {
        if (enabled) {
            // The stored answer for this question is looked up among all answered questions; the
            // button shows success only when one is found and is correct.
            val answered = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            adapter?.updateState(true, answered)
            binding.btnCheck.setResultState(answered != null && answered.correct)
            return
        }
        adapter?.updateState(false, null)
    }

    override fun setupListeners() {
        binding.btnBack.setOnClick { parentFragmentManager.popBackStack() }
        // Submission needs both a question and an explanation; the record uses the question's kind
        // as its type.
        binding.btnCheck.onCheckClick = {
            val slots = chosenItems()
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
                    QuestionAnswered(question.questionId, question.kind, result?.userAnswered ?: emptyList(), correct)
                )
            }
        }
        // This reports correctness without building a QuestionAnswered record.
        binding.btnCheck.onAiCheckClick = {
            val slots = chosenItems()
            val explain = question?.getExplain(slots)
            if (explain != null) {
                questionListener?.onAnswerChecked(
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
        // With no question, no controller is created, and every adapter?. call below does nothing.
        question?.let {
            adapter = AnswerSelectionController(
                requireContext(),
                binding.answersSelectedView,
                binding.answerOptionsView,
                binding.scrollView,
                lessonViewModel.settingDisplay.value
            )

            // Null question text becomes an empty string before HTML parsing.
            binding.textQuestion.text = Html.fromHtml(it.textQuestion.orEmpty(), Html.FROM_HTML_MODE_LEGACY)

            val jp = lessonId.orEmpty()
            val slotsLiveData = viewModel.items
            // Seeding happens only when there are no options yet, so options and selections kept
            // by the view model survive a recreated view.
            if (slotsLiveData.value.isNullOrEmpty()) {
                val options = it.buildAnswers(jp)
                viewModel.allItems = options
                // source is derived from the options, so allItems and source must be filled
                // before the options are published.
                viewModel.source = SuggestionListViewModel.computeHighlights(it, options)
                slotsLiveData.value = options
                // The selection and the revealed answers start empty for freshly seeded options.
                viewModel.suggestions.value = emptyList()
                viewModel.visibleItems.value = emptyList()
            }
        }
    }

    override fun onQuestionShown() {
        // Progress is always reported as full (1f) once the question is shown.
        reportSpeakingProgress(1f)
        if (lessonViewModel.showAnswerLiveData.value == true) {
            adapter?.scrollPageToBottom()
        }
    }

    override fun onSpeakingStopped() {
        notifyQuestionCompleted()
    }

    override fun onAnswerResult(answered: QuestionAnswered) {
        binding.badgeReview.setVisible()
        // The review badge is shown even when there is no question.
        val q = question ?: return

        // allItems and source are filled here when empty, because initViews fills them only when
        // it seeds the options.
        if (viewModel.allItems.isEmpty()) viewModel.allItems = viewModel.items.value ?: emptyList()
        if (viewModel.source.isEmpty()) viewModel.source = SuggestionListViewModel.computeHighlights(q, viewModel.allItems)

        viewModel.isActive = true
        viewModel.currentIndex = 0
        // Position 1 reveals source.take(1) as a starting answer. With none it stays 0 and
        // nothing is shown.
        viewModel.scrollOffset = if (viewModel.source.isEmpty()) 0 else 1
        // With a source of 3 highlights, the offset is 1 and only the first is revealed; the
        // visibleItems observer then sets the controller's answers and refreshes the check button.
        viewModel.visibleItems.value = viewModel.source.take(viewModel.scrollOffset)
    }

    /** The chosen answer ids, in order, as their answer items. */
    fun chosenItems(): List<app.model2.AnswerItem> {
        val items = viewModel.items.value.orEmpty()
        // An id with no matching item is dropped, and a duplicate id resolves to the first
        // matching item.
        return viewModel.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
    }

    override fun onDestroyView() {
        // The controller is dropped because it holds this view's widgets and must not outlive
        // them.
        adapter = null
        super.onDestroyView()
    }

    /**
     * The layout is inflated without being attached, leaving the attach to the fragment framework.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionHostBinding =
        LessonQuestionHostBinding.inflate(inflater, container, false)
}
