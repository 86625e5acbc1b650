/*
 * Runs an AI-checked question page where answers are chosen by tapping options into a selected
 * area. initViews sets the sentence, creates the AnswerSelectionController and seeds
 * SuggestionListViewModel once. setupObservers keeps the controller and the check button in step
 * with items, visibleItems and suggestions. submitAnswer checks the chosen ids against the
 * question; in review-mistake mode it may reveal another highlighted answer instead of submitting.
 * onAnswerResult starts that hint sequence. The controller exists only from initViews until
 * onDestroyView.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.common.BaseDecoderUtils
import app.lesson.SuggestionListViewModel
import app.model2.QuestionAnswered
import app.lesson.SubmitOutcome
import app.toast.ToastType
import app.util5.AppUtils as util5AppUtils
import app.model2.SettingDisplay
import app.ui.binding.LessonQuestionBinding2
import util.AppUtils
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import lesson.answer.selection.AnswerSelectionController

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment11 : Hilt_LessonQuestionFragment11<LessonQuestionBinding2>() {

    /**
     * Scoped to this fragment through viewModels, so its values outlive a recreated view; this is
     * why initViews checks items before rebuilding.
     */
    val viewModel14: SuggestionListViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LessonQuestionBinding2 {
        return LessonQuestionBinding2.inflate(inflater, container, false)
    }

    override fun isAiQuestion(): Boolean = true

    /**
     * Null before initViews and after onDestroyView, so every use goes through a safe call.
     */
    var answerOptionsController: AnswerSelectionController? = null

    override fun initViews() {
        // Without a question nothing is set up and the controller stays null.
        val q = question ?: return
        binding.sentenceView.setSentence(
            q.textQuestion.orEmpty(),
            q.kanaQuestion.orEmpty(),
            q.romajiQuestion,
            lst = true,
            // A tapped phrase goes to the host, as on the other pages of this shape.
            callback = { questionListener?.onPhraseClicked(it.surface) })

        // The display setting is read once here; later changes reach the controller through
        // onDisplayStateChanged.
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
            // source holds the highlighted answers that hints reveal in order. Clearing
            // suggestions and visibleItems starts the page with nothing chosen or revealed.
            source = SuggestionListViewModel.computeHighlights(q, answers)
            items.value = answers
            suggestions.value = emptyList()
            visibleItems.value = emptyList()
        }
    }

    override fun setupListeners() {
        // The page's close button asks the host to close the lesson (QuestionListener.onClose, as
        // AchievementFragment's close button does through FragmentResultHandler kind 3).
        binding.closeButton.setOnClick { questionListener?.onClose() }

        binding.checkButton.onCheckClick = {
            submitAnswer()
        }

        // True only when a stored answer for this question exists and its correct flag is set.
        binding.checkButton.onAiCheckClick = {
            val isCorrect = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId } != null && lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }!!.correct
            question?.explain?.let { explain ->
                questionListener?.onAnswerChecked(question?.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, question?.audioQuestion)
            }
        }
    }

    override fun setupObservers() {
        // Wired as this page shape's hooks are (SpeakingAnswerListener for LessonQuestionFragment8):
        // the answers become the options, revealed hints the selection, and the controller's
        // selection the suggestion ids.
        viewModel14.items.observe(viewLifecycleOwner) { answerOptionsController?.setOptions(it.orEmpty()) }
        // A null or empty list resets the controller. Otherwise the revealed answers are placed as
        // selected, and the button state is recomputed either way.
        viewModel14.visibleItems.observe(viewLifecycleOwner) { visible ->
            if (visible.isNullOrEmpty()) answerOptionsController?.resetAnswers() else answerOptionsController?.setAnswerIds(visible)
            updateCheckButton()
        }
        // Takes effect only if initViews already created the controller.
        answerOptionsController?.onSelectionChanged = { chosen -> viewModel14.suggestions.value = chosen.map { it.answerId } }
        // Every change to the chosen ids recomputes the check button.
        viewModel14.suggestions.observe(viewLifecycleOwner) { updateCheckButton() }
    }

    override fun onSpeakingStopped() {
        // Stopping speech counts as finishing the question.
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
            // In AI mode the controller is driven from the stored answer for this question, which
            // may be null.
            val currentAnswer = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            answerOptionsController?.updateState(true, currentAnswer)

            // The button shows a correct result only when a stored answer exists and is correct.
            binding.checkButton.setResultState(currentAnswer != null && currentAnswer.correct)

            // The hint text hides once the stored answer has any user answer. It shows otherwise,
            // including when nothing is stored.
            if (!currentAnswer?.userAnswered.isNullOrEmpty()) {
                BaseDecoderUtils.setGone(binding.textHint)
            } else {
                BaseDecoderUtils.setVisible(binding.textHint)
            }
        } else {
            // Leaving AI mode resets the controller with no answer.
            answerOptionsController?.updateState(false, null)
        }
    }

    override fun onAnswerResult(answeredQuestion: QuestionAnswered) {
        // The badge is shown even when there is no question and the rest is skipped.
        BaseDecoderUtils.setVisible(binding.reviewBadge)
        val q = question ?: return
        viewModel14.apply {
            // allItems and source are filled only when empty, so values set in initViews are kept.
            if (allItems.isEmpty()) {
                allItems = items.value ?: emptyList()
            }
            if (source.isEmpty()) {
                source = SuggestionListViewModel.computeHighlights(q, allItems)
            }
            isActive = true
            currentIndex = 0
            // Reveal the first highlighted answer, if there is one
            val count = if (source.isEmpty()) 0 else 1
            // scrollOffset counts revealed hints. For example, with three highlighted answers it
            // becomes 1 and visibleItems gets the first of them.
            scrollOffset = count
            visibleItems.value = source.take(count)
        }
    }

    /**
     * Checks the chosen suggestions, as LessonQuestionFragment2's SubmitAnswerAction (same page shape)
     * does: a wrong answer in review-mistake mode reveals one more hint while hints are left (toast,
     * selection cleared) instead of being submitted.
     */
    fun submitAnswer() {
        val q = question ?: return
        val items = viewModel14.items.value.orEmpty()
        // Chosen ids with no matching item are dropped, and the result keeps the order of
        // suggestions.
        val chosen = viewModel14.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
        val attempt = q.checkAnswer(chosen)
        val explain = q.getExplain(chosen)
        val isCorrect = attempt.isCorrect
        val answered = QuestionAnswered(q.questionId, q.kind, attempt.userAnswered, isCorrect)
        if (q.reviewMistakeMode && !isCorrect) {
            val vm = viewModel14
            // With no active hint sequence the wrong answer is submitted. Otherwise scrollOffset
            // rises first: with pageSize 3, offset 1 becomes 2 and a hint is shown, while offset 2
            // becomes 3 and the answer is submitted.
            val outcome = if (!vm.isActive) {
                SubmitOutcome.SUBMIT_WRONG
            } else {
                vm.scrollOffset++
                if (vm.scrollOffset < vm.pageSize) SubmitOutcome.SHOW_NEXT_HINT else SubmitOutcome.SUBMIT_WRONG
            }
            if (outcome == SubmitOutcome.SHOW_NEXT_HINT) {
                questionListener?.onWrongAnswer()
                util5AppUtils.showStyledToast(requireContext(), getString(R.string.message_05c9), ToastType.ERROR, 44)
                // The chosen answer is cleared (the controller still shows it for the result below).
                vm.suggestions.value = emptyList()
                val controller = answerOptionsController
                // Without a controller the next hint is revealed at once.
                if (controller == null) {
                    showNextHint()
                } else {
                    // The result is shown first; the next hint follows.
                    controller.showAnswerResult(vm.visibleItems.value.orEmpty().size, vm.source) { showNextHint() }
                }
                return
            }
        }
        // A null explanation means the answer is not submitted.
        if (explain != null) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio, answered)
        }
    }

    /** Reveals one more highlighted answer and moves to it (SubmitAnswerAction kind 2). */
    private fun showNextHint() {
        viewModel14.advance()
        // showQuestionAt gets the index that previousIndex derives from the new count of revealed
        // answers.
        showQuestionAt(BaseQuestionFragment.previousIndex(viewModel14.visibleItems.value.orEmpty().size))
    }

    fun updateCheckButton() {
        val suggestionCount = viewModel14.suggestions.value?.size ?: 0
        val selectionCount = viewModel14.visibleItems.value?.size ?: 0
        // Default style needs at least one chosen id, unless exactly one is chosen and exactly one
        // is revealed. So 2 chosen with 1 revealed gives default, 1 with 1 resets, and 0 resets.
        if (suggestionCount > 0 && (suggestionCount != selectionCount || selectionCount != 1)) {
            binding.checkButton.applyDefaultStyle()
        } else {
            binding.checkButton.resetState()
        }
    }

    override fun onDestroyView() {
        // Dropping the controller here keeps it, and the widgets it was given, from outliving the
        // view.
        answerOptionsController = null
        super.onDestroyView()
    }

    override fun onQuestionShown() {
        // Shown questions report full speaking progress.
        reportSpeakingProgress(1f)
        // The == true check treats a null mode value as off, so the page scrolls only in handwrite
        // mode.
        if (lessonViewModel.handwriteModeLiveData.value == true) {
            answerOptionsController?.scrollPageToBottom()
        }
    }
}
