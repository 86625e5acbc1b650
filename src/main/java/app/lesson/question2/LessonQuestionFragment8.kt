/*
 * Shows an arrange-the-answers question: it binds the sentence, builds the answer options once
 * into SuggestionListViewModel and checks the chosen answers against the question. The view model
 * holds the shared state. Its items are all the options, suggestions are the chosen answer ids,
 * visibleItems are the revealed highlights, and source, scrollOffset and isActive drive hint
 * reveals. Its LiveData changes reach the view through SpeakingAnswerListener callbacks.
 * observeViewModel attaches the controller's selection hook only if bindQuestion has already
 * created the controller. A wrong answer in review-mistake mode loops through hint reveals until
 * scrollOffset reaches pageSize, and only then is it submitted as wrong.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.common.BaseDecoderUtils
import app.ui.binding.LessonArrangeAnswersBinding
import dagger.hilt.android.AndroidEntryPoint
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.lesson.SuggestionListViewModel
import app.lesson.SubmitOutcome
import app.lesson.question.BaseQuestionFragment
import app.toast.ToastType
import util.AppUtils

@AndroidEntryPoint(AvailableProducts::class)
class LessonQuestionFragment8 : Hilt_LessonQuestionFragment8<LessonArrangeAnswersBinding>() {

    /**
     * It is scoped to the fragment by viewModels(), so it outlives a rebuilt view; this is why
     * bindQuestion checks items before building options again.
     */
    val viewModel: SuggestionListViewModel by viewModels()

    /**
     * It is created in bindQuestion and cleared in onDestroyView, so every use goes through a safe
     * call and is skipped while no view exists.
     */
    var answerController: AnswerSelectionController? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonArrangeAnswersBinding = LessonArrangeAnswersBinding.inflate(inflater, container, false)

    override fun shouldShowHeader(): Boolean = true

    override fun bindQuestion() {
        val currentQuestion = question ?: return

        // The controller gets the selected-answers area, the options area, the scroll view and the
        // display setting current at bind time; later setting changes reach it through
        // renderDisplayState.
        answerController = AnswerSelectionController(
            requireContext(),
            binding.answersSelected,
            binding.answerOptions,
            binding.scrollAnswers,
            lessonViewModel.settingDisplay.value
        )

        // Sentence events are forwarded to SpeakingAnswerListener kind 0.
        binding.sentenceView.setSentence(
            currentQuestion.textQuestion.orEmpty(),
            currentQuestion.kanaQuestion.orEmpty(),
            currentQuestion.romajiQuestion,
            true,
            { SpeakingAnswerListener(this, 0).invoke(it) }
        )

        val selectionModel = viewModel
        // A missing lessonId gives an empty key to buildAnswers.
        val key = lessonId.orEmpty()
        val answers = selectionModel.items
        // The answer options are loaded only once
        if (answers.value.isNullOrEmpty()) {
            // allItems and source are built from the same list, so highlights match the options.
            // Clearing suggestions and visibleItems makes a fresh question start with nothing
            // chosen or revealed. A rebuilt view skips this block and keeps the earlier choices.
            val list = currentQuestion.buildAnswers(key)
            selectionModel.allItems = list
            selectionModel.source = SuggestionListViewModel.computeHighlights(currentQuestion, list)
            answers.value = list
            selectionModel.suggestions.value = emptyList()
            selectionModel.visibleItems.value = emptyList()
        }
    }

    override fun observeViewModel() {
        // Each LiveData goes to its own SpeakingAnswerListener kind (1 items, 2 visibleItems, 4
        // suggestions). The observers are tied to viewLifecycleOwner, so they end with the view.
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver(SpeakingAnswerListener(this, 1), 15))
        viewModel.visibleItems.observe(viewLifecycleOwner, FunctionObserver(SpeakingAnswerListener(this, 2), 15))
        answerController?.onSelectionChanged = { SpeakingAnswerListener(this, 3).invoke(it) }
        viewModel.suggestions.observe(viewLifecycleOwner, FunctionObserver(SpeakingAnswerListener(this, 4), 15))
    }

    override fun renderDisplayState(displayState: SettingDisplay) {
        BaseDecoderUtils.setVisibleOrGone(binding.textTitle, displayState.titleQuestion)
        AppUtils.animateTextScale(binding.textTitle, displayState.textSizeSpace)
        binding.sentenceView.displayState = displayState
        answerController?.setDisplayState(displayState)
    }

    override fun setupListeners() {
        // A null or blank audio path plays nothing.
        binding.buttonPlay.setOnClick { question?.audioQuestion?.takeIf { it.isNotBlank() }?.let { questionListener?.playAudio(it, 1f) } }
        binding.buttonCheck.onCheckClick = { submitAnswer() }
        binding.buttonCheck.onAiCheckClick = { reportChecked() }
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1.0f)
        if (lessonViewModel.isReviewMode.value == true) {
            answerController?.scrollPageToBottom()
        }
    }

    /**
     * Starts hint mode. allItems and source are filled only if they are still empty. Then the
     * first highlight is revealed: a source of 3 entries gives revealCount 1, scrollOffset 1 and
     * one visible item, while an empty source reveals nothing. The review badge is shown even when
     * there is no question.
     */
    override fun onSelectionChanged(selectedAnswer: QuestionAnswered?) {
        BaseDecoderUtils.setVisible(binding.reviewBadge)
        val currentQuestion = question ?: return
        val selectionModel = viewModel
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
        // The check button keeps its reset state when nothing is chosen, or when exactly one
        // answer is chosen and exactly one is revealed. For example, 2 chosen and 1 revealed gives
        // the default style, while 1 and 1 resets it.
        val bottomAnswerCount = viewModel.suggestions.value?.size ?: 0
        val answerAreaCount = viewModel.visibleItems.value?.size ?: 0
        if (bottomAnswerCount > 0 && (bottomAnswerCount != answerAreaCount || answerAreaCount != 1)) {
            binding.buttonCheck.applyDefaultStyle()
        } else {
            binding.buttonCheck.resetState()
        }
    }

    override fun setAnswerEnabled(isEnabled: Boolean) {
        // When enabled, the stored answer for this question is looked up. With no stored answer,
        // the button shows a not-correct result. When disabled, the controller gets null and the
        // button is left as it is.
        val selectedOption = if (isEnabled) {
            lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == question?.questionId }
        } else {
            null
        }
        answerController?.updateState(isEnabled, selectedOption)
        if (isEnabled) {
            binding.buttonCheck.setResultState(selectedOption?.correct == true)
        }
    }

    override fun onPrimaryAction() {
        notifyQuestionCompleted()
    }

    /**
     * Checks the chosen answers, as the other pages of this shape (LessonQuestionFragment2's
     * SubmitAnswerAction) do: a wrong answer in review-mistake mode reveals one more hint while hints
     * are left instead of being submitted.
     */
    fun submitAnswer() {
        val q = question ?: return
        val chosen = chosenItems()
        val attempt = q.checkAnswer(chosen)
        val explain = q.getExplain(chosen)
        val isCorrect = attempt.isCorrect
        val answered = QuestionAnswered(q.questionId, q.kind, attempt.userAnswered, isCorrect)
        if (q.reviewMistakeMode && !isCorrect) {
            val vm = viewModel
            // If hint mode was never started, the answer is submitted as wrong at once. Otherwise
            // scrollOffset is raised before the comparison: with offset 1 and pageSize 3, the
            // first wrong answer makes 2 and shows a hint, and the next makes 3 and submits as
            // wrong.
            val outcome = if (!vm.isActive) {
                SubmitOutcome.SUBMIT_WRONG
            } else {
                vm.scrollOffset++
                if (vm.scrollOffset < vm.pageSize) SubmitOutcome.SHOW_NEXT_HINT else SubmitOutcome.SUBMIT_WRONG
            }
            if (outcome == SubmitOutcome.SHOW_NEXT_HINT) {
                questionListener?.onWrongAnswer()
                app.util5.AppUtils.showStyledToast(requireContext(), getString(R.string.message_05c9), ToastType.ERROR, 44)
                // The chosen answer is cleared (the controller still shows it for the result below).
                vm.suggestions.value = emptyList()
                val controller = answerController
                // Without a controller there is no result to show first, so the hint appears at
                // once.
                if (controller == null) {
                    showNextHint()
                } else {
                    // The result is shown first; the next hint follows.
                    controller.showAnswerResult(vm.visibleItems.value.orEmpty().size, vm.source) { showNextHint() }
                }
                // Returning here keeps onAnswerSubmitted from running while hints remain.
                return
            }
        }
        // Both a correct answer and a wrong one that ran out of hints reach this point; a null
        // explain reports nothing.
        if (explain != null) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio, answered)
        }
    }

    /** Reports the checked result of the chosen answers (AI mode). */
    fun reportChecked() {
        val q = question ?: return
        val chosen = chosenItems()
        // No explain means nothing is reported; the answer is checked again here rather than
        // reusing submitAnswer's result.
        val explain = q.getExplain(chosen) ?: return
        questionListener?.onAnswerChecked(q.questionId, q.checkAnswer(chosen).isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio)
    }

    /** The chosen answer ids, in order, as their answer items. */
    private fun chosenItems(): List<app.model2.AnswerItem> {
        val items = viewModel.items.value.orEmpty()
        // Order follows suggestions. Ids with no matching item are dropped, so suggestions [5, 9]
        // with only item 9 loaded give just that item.
        return viewModel.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
    }

    /** Reveals one more highlighted answer and moves to it. */
    private fun showNextHint() {
        viewModel.advance()
        // The index passed on comes from the visible count after advance(), via
        // BaseQuestionFragment.previousIndex.
        showQuestionAt(BaseQuestionFragment.previousIndex(viewModel.visibleItems.value.orEmpty().size))
    }

    override fun onDestroyView() {
        // The controller is cleared before super tears down the view, so later callbacks find it
        // null.
        answerController = null
        super.onDestroyView()
    }
}
