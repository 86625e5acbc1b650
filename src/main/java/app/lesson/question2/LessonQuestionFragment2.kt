/*
 * Shows a sentence question whose answers are picked through an AnswerSelectionController, with
 * SuggestionListViewModel holding the option list, the ids the user picked (suggestions) and the
 * revealed items (visibleItems). initViews builds the controller and fills the view model from the
 * question only when it has no items yet. setupObservers then feeds items to the controller as
 * options and visibleItems as its selection, and routes the controller's picks back into
 * suggestions. Every change to suggestions or visibleItems re-evaluates the check button, a
 * checked answer reveals the first highlighted item, and AI mode switches the controller into
 * result state.
 */
package app.lesson.question2

import app.lesson.question.BaseQuestionFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.lesson.SuggestionListViewModel
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import app.ui.binding.SubmitAnswerBinding
import util.AppUtils.animateTextScale
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import lesson.answer.selection.AnswerSelectionController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment2 : Hilt_LessonQuestionFragment2<SubmitAnswerBinding>() {

    /**
     * Created in initViews and cleared in onDestroyView, so every use is null-checked.
     */
    var answerAdapter: AnswerSelectionController? = null

    val viewModel2: SuggestionListViewModel by viewModels()

    val allowsBackNavigation: Boolean
        get() = true

    override fun initViews() {
        // Without a question nothing is built: answerAdapter stays null and the view model is left
        // as it was.
        val q = question ?: return
        binding.sentenceView.setSentence(
            q.textQuestion.orEmpty(),
            q.kanaQuestion.orEmpty(),
            q.romajiQuestion,
            true,
            // A tapped phrase goes to the host (AnswerUpdateHandler kind 0 of this page).
            { questionListener?.onPhraseClicked(it.surface) }
        )

        answerAdapter = AnswerSelectionController(
            requireContext(),
            binding.answersSelected,
            binding.answerOptions,
            binding.scrollView,
            lessonViewModel.settingDisplay.value,
            false
        )

        val qId = lessonId ?: ""
        // Skipped when items already has entries, so a recreated view keeps the options, picks and
        // revealed items the view model still holds.
        if (viewModel2.items.value?.isNotEmpty() != true) {
            val items = q.buildAnswers(qId)
            viewModel2.allItems = items
            // source is the highlighted subset that onAnswerResult reveals from.
            viewModel2.source = SuggestionListViewModel.computeHighlights(q, items)
            viewModel2.items.value = items
            viewModel2.suggestions.value = emptyList()
            viewModel2.visibleItems.value = emptyList()
        }
    }

    /**
     * Active when at least one item is picked, except when exactly one item is visible and exactly
     * one is picked: 1 picked with 1 visible is inactive, 1 picked with 0 visible or 2 picked with
     * 1 visible is active, and 0 picked is always inactive.
     */
    fun updateCheckButton() {
        val selected = viewModel2.suggestions.value ?: emptyList()
        val size = selected.size
        val visibleSize = (viewModel2.visibleItems.value ?: emptyList()).size
        if (size > 0 && (size != visibleSize || visibleSize != 1)) {
            binding.checkButton.setActive()
            return
        }
        binding.checkButton.setInactive()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubmitAnswerBinding = SubmitAnswerBinding.inflate(inflater, container, false)

    override fun setupObservers() {
        // Wired as this page shape's hooks are (SpeakingAnswerListener for LessonQuestionFragment8):
        // the answers become the options, revealed hints the selection, and the controller's
        // selection the suggestion ids.
        viewModel2.items.observe(viewLifecycleOwner) { answerAdapter?.setOptions(it.orEmpty()) }
        // A null or empty list clears the controller's selection; otherwise the visible items are
        // passed as its selected ids.
        viewModel2.visibleItems.observe(viewLifecycleOwner) { visible ->
            if (visible.isNullOrEmpty()) answerAdapter?.resetAnswers() else answerAdapter?.setAnswerIds(visible)
            updateCheckButton()
        }
        // Takes effect only if initViews already created the controller.
        answerAdapter?.onSelectionChanged = { chosen -> viewModel2.suggestions.value = chosen.map { it.answerId } }
        viewModel2.suggestions.observe(viewLifecycleOwner) { updateCheckButton() }
    }

    /**
     * Reapplies the display settings to the title, the sentence and the controller; the controller
     * is skipped while it is null.
     */
    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        binding.sentenceView.displayState = displayState
        answerAdapter?.setDisplayState(displayState)
    }

    override fun setupListeners() {
        // The number given to SubmitAnswerAction tells the three buttons apart: 2 for next, 0 for
        // check, 1 for AI check.
        binding.nextButton.setOnClick { SubmitAnswerAction(this, 2).invoke() }
        binding.checkButton.onCheckClick = { SubmitAnswerAction(this, 0).invoke() }
        binding.checkButton.onAiCheckClick = { SubmitAnswerAction(this, 1).invoke() }
    }

    /**
     * The controller is dropped before the view goes, so no view from the old layout stays
     * reachable through this fragment.
     */
    override fun onDestroyView() {
        answerAdapter = null
        super.onDestroyView()
    }

    override fun onSpeakingStopped() {
        notifyQuestionCompleted()
    }

    /**
     * Full progress is reported as soon as the question is shown; in handwrite mode the controller
     * also scrolls the page to the bottom.
     */
    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
        if (lessonViewModel.handwriteModeLiveData.value == true) {
            answerAdapter?.scrollPageToBottom()
        }
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        binding.answerResult.setVisible()
        // answerResult is made visible before this check, so it appears even when there is no
        // question to reveal from.
        val question = question ?: return
        // allItems falls back to items, and source is computed only if still empty, so the reveal
        // works from whatever the view model already holds.
        if (viewModel2.allItems.isEmpty()) {
            viewModel2.allItems = viewModel2.items.value ?: emptyList()
        }
        if (viewModel2.source.isEmpty()) {
            viewModel2.source = SuggestionListViewModel.computeHighlights(question, viewModel2.allItems)
        }
        viewModel2.isActive = true
        viewModel2.currentIndex = 0
        // Only the first highlighted item is shown at first, if there is one.
        viewModel2.scrollOffset = if (viewModel2.source.isEmpty()) 0 else 1
        viewModel2.visibleItems.value = viewModel2.source.take(viewModel2.scrollOffset)
    }

    override fun onAiModeChanged(enabled: Boolean) {
        if (enabled) {
            // Looks up the stored answer for this question; result is null when it was never
            // answered.
            val result = lessonViewModel.answeredQuestions.values.find {
                it.questionId == question?.questionId
            }
            answerAdapter?.updateState(true, result)
            binding.checkButton.setResultState(result?.correct == true)

            // The answer group is hidden only when the stored answer has a non-empty user answer;
            // with no stored result it is shown.
            if (result?.userAnswered?.isNotEmpty() == true)
                binding.answerGroup.setGone()
            else
                binding.answerGroup.setVisible()

        } else {
            // Leaving AI mode resets only the controller; the check button and the answer group
            // keep their last state.
            answerAdapter?.updateState(false, null)
        }
    }

}
