/*
 * Runs one lesson question page where the learner builds an answer from selectable items, with
 * hint state held in a SuggestionListViewModel. setupQuestion creates the
 * AnswerSelectionController and seeds the view model's lists once. observeViewModel then routes
 * the view model's LiveData and the controller's selection callback into QuizAnswerObserver under
 * kinds 0 to 3. The check button calls submitAnswer, which in review-mistake mode may reveal
 * another highlighted answer instead of submitting, and the AI button calls reportChecked.
 * onOptionSelected turns hints on and shows the first highlight, and onDestroyView drops the
 * controller.
 */
package app.lesson.question2


import com.belmevex.heyjapan.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.util6.stripMarkupTags
import app.lesson.SuggestionListViewModel
import lesson.answer.selection.AnswerSelectionController
import app.model2.QuestionAnswered
import app.lesson.SubmitOutcome
import app.toast.ToastType
import app.model2.SettingDisplay
import app.ui.binding.LessonQuestionBinding3
import util.AppUtils
import extensions.setVisible
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseAnswerFragment::class)
class LessonQuestionFragment3 : Hilt_LessonQuestionFragment3<LessonQuestionBinding3>() {

    /**
     * Created in setupQuestion and cleared in onDestroyView, so it is null before setup, when
     * there is no question, and after the view is gone; every use goes through a safe call or a
     * null check.
     */
    var answerAdapter: AnswerSelectionController? = null
    override fun allowsBackNavigation(): Boolean = true

    /** Same view model as the other pages of this shape (QuizAnswerObserver names it hintViewModel). */
    val hintViewModel: SuggestionListViewModel by viewModels()

    /**
     * Active when at least one suggestion is chosen, except when exactly one is chosen and exactly
     * one item is visible: 2 chosen with 1 visible is active, 1 chosen with 1 visible is inactive,
     * and 0 chosen is always inactive.
     */
    fun updateCheckButtonState() {
        val hintViw = hintViewModel
        val fixedLights = hintViw.suggestions.value ?: emptyList()
        val answeredCount = fixedLights.size
        val selectedNodesCount = hintViw.visibleItems.value?.size ?: 0 // biến giữ hint , số slot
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
            binding.textSentence.text = currentQuestion.textQuestion.orEmpty().stripMarkupTags()

            // Hint
            val hintViewModel = hintViewModel
            val lessonId = this.lessonId.orEmpty()
            val options = hintViewModel.items
            // Items are built only when the view model has none, so a view model that outlives the
            // view keeps its lists; the chosen suggestions and the visible items start empty
            // alongside a fresh list.
            if (options.value.isNullOrEmpty()) {
                val list = currentQuestion.buildAnswers(lessonId)
                hintViewModel.allItems = list
                // source holds the highlighted answers that visibleItems is cut from;
                // onOptionSelected and submitAnswer read it.
                hintViewModel.source = SuggestionListViewModel.computeHighlights(currentQuestion, list)
                options.value = list
                hintViewModel.suggestions.value = emptyList()
                hintViewModel.visibleItems.value = emptyList()
            }
        }
    }

    override fun observeViewModel() {
        // Observer câu trả lời đúng
        hintViewModel.items.observe(viewLifecycleOwner) { QuizAnswerObserver(this, 0).invoke(it) }
        hintViewModel.visibleItems.observe(viewLifecycleOwner) { QuizAnswerObserver(this, 1).invoke(it) }

        // Because of the safe call, the selection callback is attached only if setupQuestion has
        // already run and found a question.
        answerAdapter?.onSelectionChanged = { selected ->
            QuizAnswerObserver(this, 2).invoke(selected)
        }
        hintViewModel.suggestions.observe(viewLifecycleOwner) { QuizAnswerObserver(this, 3).invoke(it) }
    }

    override fun setupButtonListeners() {
        binding.checkButton.onCheckClick = { submitAnswer() }
        binding.checkButton.onAiCheckClick = { reportChecked() }
    }


    // Render giao diện
    override fun renderDisplayState(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val textSize = displayState.textSizeSpace

        AppUtils.animateTextScale(binding.textTitle, textSize)
        AppUtils.animateTextScale(binding.textSentence, textSize)

        answerAdapter?.setDisplayState(displayState)
    }

    /**
     * The controller holds views from this binding, so it is released here and the fragment stops
     * referring to them once the view is gone.
     */
    override fun onDestroyView() {
        answerAdapter = null
        super.onDestroyView()
    }

    override fun refreshOnResume() {
        // In review mode the page scrolls to the answers, as the other pages of this shape do.
        if (lessonViewModel.isReviewMode.value == true) {
            answerAdapter?.scrollPageToBottom()
        }
    }

    override fun onOptionSelected(lastAnsweredQuestion: QuestionAnswered?) {
        binding.reviewBadge.setVisible()
        val currentQuestion = question ?: return

        // setup lại anser bên khi cần kích hoạt hint
        with(hintViewModel) {
            // allItems and source are filled here when still empty, so hints can start even if
            // setupQuestion did not seed them.
            if (allItems.isEmpty()) {
                allItems = items.value ?: emptyList()
            }
            if (source.isEmpty()) {
                source = SuggestionListViewModel.computeHighlights(currentQuestion, allItems)
            }
            isActive = true
            currentIndex = 0
            // With three highlights, scrollOffset becomes 1 and visibleItems holds the first one;
            // with none, the offset is 0 and visibleItems is empty.
            scrollOffset = if (source.isNotEmpty()) 1 else 0
            visibleItems.value = source.take(scrollOffset)
        }
    }

    override fun setAnswerMode(isReviewMode: Boolean) {
        if (isReviewMode) {
            // When no stored answer matches this question, the controller gets null and the button
            // shows the incorrect state, since correct == true fails.
            val list = lessonViewModel.answeredQuestions.values
            val lastQuestionAnswered: QuestionAnswered? =
                list.firstOrNull { it.questionId == question?.questionId }
            answerAdapter?.updateState(true, lastQuestionAnswered)
            // xử lý trạng thái sau khi chọn xong đáp án
            binding.checkButton.setResultState(lastQuestionAnswered?.correct == true)
        } else {
            // chuyển qua câu khác, không phải review. reset trạng thái
            answerAdapter?.updateState(false, null)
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
        // scrollOffset is raised before it is compared: with pageSize 3 and offset 1, a wrong
        // check makes it 2 and shows a hint, and the next makes it 3 and falls through to a wrong
        // submission. With hints inactive the wrong answer is submitted straight away.
        if (q.reviewMistakeMode && !isCorrect) {
            val vm = hintViewModel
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
                val controller = answerAdapter
                if (controller == null) {
                    showNextHint()
                } else {
                    // The result is shown first; the next hint follows.
                    controller.showAnswerResult(vm.visibleItems.value.orEmpty().size, vm.source) { showNextHint() }
                }
                // Returning skips onAnswerSubmitted, so the question stays open for another try.
                return
            }
        }
        // Correct answers, answers outside review-mistake mode and wrong answers with no hints
        // left all end here; without an explanation nothing reaches the listener.
        if (explain != null) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio, answered)
        }
    }

    /** Reports the checked result of the chosen answers (AI mode). */
    fun reportChecked() {
        val q = question ?: return
        val chosen = chosenItems()
        val explain = q.getExplain(chosen) ?: return
        questionListener?.onAnswerChecked(q.questionId, q.checkAnswer(chosen).isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, explain.audio)
    }

    /** The chosen answer ids, in order, as their answer items. */
    private fun chosenItems(): List<app.model2.AnswerItem> {
        // Keeps the order of the suggestions; an id with no matching item is dropped, and each id
        // takes the first item with that answerId.
        val items = hintViewModel.items.value.orEmpty()
        return hintViewModel.suggestions.value.orEmpty().mapNotNull { id -> items.firstOrNull { it.answerId == id } }
    }

    /** Reveals one more highlighted answer and moves to it. */
    private fun showNextHint() {
        // advance runs first, so previousIndex is computed from the visible list as it stands
        // after advancing.
        hintViewModel.advance()
        showQuestionAt(app.lesson.question.BaseQuestionFragment.previousIndex(hintViewModel.visibleItems.value.orEmpty().size))
    }
}
