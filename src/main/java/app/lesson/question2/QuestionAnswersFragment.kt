/*
 * Shows a single-choice question. initViews turns the question's parallel answer lists into
 * AnswerItem candidates, marks which are correct, shuffles them and stores them in the fragment's
 * AnswerViewModel, whose answers observer builds one ChoiceView row per item. Three LiveData
 * values drive the rows: answers (which rows exist), selectedAnswer (which row is picked) and
 * answerValue (ids already answered, from which UiHelpers.wrongAnswerIds picks the rows to
 * disable). The check button calls prepareStyle, which either submits or, for a wrong answer in
 * review-mistake mode, records the tried id in answerValue. In AI mode the rows and button show
 * the result recorded in lessonViewModel.answeredQuestions.
 */
package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.plusAssign
import androidx.fragment.app.viewModels
import app.lesson.AnswerViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.quiz.ui2.ChoiceView
import app.ui.binding.QuestionAnswersBinding
import util.AppUtils
import extensions.setVisible
import extensions.setVisibleOrGone
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseQuestionFragment::class)
internal class QuestionAnswersFragment :
    Hilt_QuestionAnswersFragment<QuestionAnswersBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so candidates, their shuffled order and the
     * selection outlive a recreated view.
     */
    val viewModel: AnswerViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QuestionAnswersBinding {
        return QuestionAnswersBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Load based on question
        val q = question ?: return
        val id = lessonId.orEmpty()
        // Key for the cached candidates: questionId, or questionIndex as text when the id is null,
        // e.g. index 4 gives "4".
        val hint = q.questionId ?: q.questionIndex.toString()
        // Rebuilds only for a new key or an empty list, so coming back to the same question keeps
        // its shuffle and selection.
        if (viewModel.lastQuery != hint || viewModel.candidates.isEmpty()) {
            viewModel.selectedAnswer.value = -1
            viewModel.placeholder = ""
            viewModel.answerIndex = null
            viewModel.candidates = emptyList()
            viewModel.lastQuery = hint

            // Set placeholder
            val correctAnswer = q.correctAnswer?.firstOrNull()
            // A numeric first correct answer is a 1-based position in answerList, matching
            // currentIndex below; e.g. "3" marks the third entry.
            viewModel.answerIndex = correctAnswer?.toIntOrNull()
            val response = q.correctAnswers
            val candidate = response?.firstOrNull()?.firstOrNull()
            // With a position, the placeholder is filled in after shuffling. Otherwise it is the
            // cleaned correct answer text or, failing that, the first entry of the first
            // correctAnswers list.
            viewModel.placeholder = when {
                viewModel.answerIndex != null -> ""
                correctAnswer != null && correctAnswer.isNotBlank() -> AnswerViewModel.cleanAnswer(correctAnswer)
                else -> AnswerViewModel.cleanAnswer(candidate.orEmpty())
            }

            // Load answers
            val texts = q.answerList.orEmpty()
            val kanji = q.kanaAnswerList.orEmpty()
            val meanings = q.meanAnswerList.orEmpty()
            val romaji = q.romajiAnswerList.orEmpty()
            val audios = q.audioAnswerList.orEmpty()
            // Each answerList entry takes the entry at the same index from the other lists, or
            // null where a list is shorter. answerId is the 1-based position before shuffling.
            viewModel.candidates = (texts.mapIndexed { index, text ->
                val cleanText = AnswerViewModel.cleanAnswer(text)
                val k = kanji.getOrNull(index)
                val r = meanings.getOrNull(index)
                val ro = romaji.getOrNull(index)
                val au = audios.getOrNull(index)
                val currentIndex = index + 1
                // Correctness goes by position when one is known, else by cleaned text equal to
                // the placeholder, so several entries can be correct. An empty placeholder marks
                // none.
                val isCorrect = if (viewModel.answerIndex != null) {
                    currentIndex == viewModel.answerIndex
                } else {
                    if (viewModel.placeholder.isNotEmpty()) {
                        cleanText == viewModel.placeholder
                    } else {
                        false
                    }
                }

                AnswerItem(
                    answerId = currentIndex,
                    text = text,
                    kana = k,
                    mean = r,
                    romaji = ro,
                    audioUrl = au,
                    correct = isCorrect,
                    lessonId = id
                )
            }).shuffled()
            if (viewModel.answerIndex != null) {
                // Reads the unshuffled texts, e.g. answerIndex 2 reads texts[1]. An index outside
                // the list gives an empty text.
                val correctText = texts.getOrNull(viewModel.answerIndex!! - 1)
                viewModel.placeholder = AnswerViewModel.cleanAnswer(correctText.orEmpty())
            }

            // Setting answers fires the observer that rebuilds the rows.
            viewModel.answers.value = viewModel.candidates
        }

        // Runs on every call, also when the cached candidates are kept.
        bindSentence(
            question = q,
            settingDisplay = lessonViewModel.settingDisplay.value
        )
    }

    override fun setupListeners() {
        binding.buttonCheck.onCheckClick = { prepareStyle() }
        binding.buttonCheck.onAiCheckClick = { applySelectedStyle() }
    }

    /** The correct choice's audio, or the question's own audio when that choice has none. */
    private fun correctAudio(): String? =
        viewModel.answers.value.orEmpty().firstOrNull { it.correct }?.audioUrl ?: question?.audioQuestion

    /**
     * Check: submits the selected choice. A wrong answer in review-mistake mode is not submitted:
     * the host hears that the review started, the choice shows its incorrect outline, is then
     * kept as tried (disabled), and the selection is cleared.
     */
    fun prepareStyle() {
        val q = question ?: return
        val selected = selectedIndex
        // selectedIndex is -1 both with no selection and for an already tried id, so the check
        // does nothing in either case.
        if (selected < 0) return
        val option = viewModel.answers.value.orEmpty().firstOrNull { it.answerId == selected }
        // An id not found among the answers counts as wrong.
        val isCorrect = option != null && option.correct
        // userAnswered carries the picked id as a one-item list of text, e.g. id 2 gives ["2"].
        val answered = QuestionAnswered(q.questionId, q.kind, listOf(selected.toString()), isCorrect)
        val explain = q.explain
        if (!q.reviewMistakeMode || isCorrect) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio(), answered)
            return
        }
        questionListener?.onReviewStarted()
        // markTried appends the id and distinct keeps it once, e.g. ["2"] plus "2" stays ["2"].
        // The answerValue observer then refreshes the rows' disabled states.
        val markTried = {
            viewModel.answerValue.value = (viewModel.answerValue.value.orEmpty() + selected.toString()).distinct()
        }
        val picked = binding.layoutAnswers.children.firstOrNull { it is ChoiceView && it.selected } as ChoiceView?
        if (picked != null) picked.showTemporaryIncorrect(markTried) else markTried()
        // Without a flagged row markTried has already run. With one it is handed to
        // showTemporaryIncorrect, so the selection is cleared here before the id may be recorded.
        viewModel.selectedAnswer.value = -1
        binding.buttonCheck.resetState()
    }

    /** Reports the recorded result of this question, for the next button in AI mode. */
    fun applySelectedStyle() {
        val q = question ?: return
        // Matched by questionId. With no recorded result the answer is reported as wrong.
        val result = lessonViewModel.answeredQuestions.values.find { it.questionId == q.questionId }
        val explain = q.explain
        questionListener?.onAnswerChecked(q.questionId, result?.correct == true, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio())
    }

    override fun setupObservers() {
        viewModel.answers.observe(viewLifecycleOwner) {
            // The same selection, already filtered of tried ids, is handed to every new row.
            val answerIndex = selectedIndex
            val settingDisplay = lessonViewModel.settingDisplay.value
            // Every emission throws away all rows and inflates one per item, so row state comes
            // only from the view model.
            binding.layoutAnswers.removeAllViews()
            it.forEach { data ->
                val view = layoutInflater.inflate(R.layout.item_answer, binding.layoutAnswers, false) as ChoiceView
                binding.layoutAnswers += view.apply {
                    setData(data, answerIndex)
                    setDisplayState(settingDisplay)
                    // A click only sets selectedAnswer. The selectedAnswer observer decides
                    // whether it stands.
                    setOnClickListener {
                        viewModel.selectedAnswer.value = data.answerId
                    }
                }
            }

            // Disabled states are applied only once some answer value exists.
            viewModel.answerValue.value?.let { _ ->
                updateDisabledStates()
            }
            updateSelectedStates()
        }

        viewModel.selectedAnswer.observe(viewLifecycleOwner) {
            // selectedAnswer already holds the clicked tried id, so selectedIndex yields -1 and
            // the selection is cleared. That assignment fires this observer again with -1.
            if (UiHelpers.wrongAnswerIds(viewModel.answerValue.value, viewModel.answers.value).contains(it)) {
                viewModel.selectedAnswer.value = selectedIndex
            } else {
                updateSelectedStates()
            }
        }

        viewModel.answerValue.observe(viewLifecycleOwner) {
            // Same rule as updateDisabledStates: a row is disabled when its answerId is in the
            // wrongAnswerIds result.
            val disabledIds = UiHelpers.wrongAnswerIds(viewModel.answerValue.value, viewModel.answers.value)
            binding.layoutAnswers.children.forEach { view ->
                if (view is ChoiceView) {
                    val data = view.data
                    val disabled = disabledIds.contains(data?.answerId)
                    view.setDisabledState(disabled)
                }
            }
        }
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        // Marks the question as already answered and feeds the recorded ids into answerValue,
        // whose observer refreshes the disabled rows.
        binding.reviewBadge.setVisible()
        viewModel.answerValue.value = result.userAnswered
    }

    override fun onAiModeChanged(isOpen: Boolean) {
        updateAnswerSelection(isOpen)
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)

        AppUtils.animateTextScale(binding.textTitle, displayState.textSizeSpace)

        bindSentence(question, displayState)

        // Existing rows are updated in place rather than rebuilt.
        binding.layoutAnswers.children.forEach { view ->
            if (view is ChoiceView) {
                view.setDisplayState(displayState)
            }
        }
    }

    // -1 when nothing is selected or when the selected id is in the UiHelpers.wrongAnswerIds result for the current
    // answer value.
    val selectedIndex: Int
        get() {
            // Recomputed on each read from both LiveData values, so it follows both the selection
            // and the tried ids.
            var index = viewModel.selectedAnswer.value ?: -1
            if (UiHelpers.wrongAnswerIds(viewModel.answerValue.value, viewModel.answers.value).contains(index)) {
                index = -1
            }
            return index
        }

    fun updateDisabledStates() {
        val disabledIds = UiHelpers.wrongAnswerIds(viewModel.answerValue.value, viewModel.answers.value)
        for (i in 0 until binding.layoutAnswers.childCount) {
            val child = binding.layoutAnswers.getChildAt(i)
            if (child is ChoiceView) {
                val disabled = disabledIds.contains(child.data.answerId)
                child.setDisabledState(disabled)
            }
        }
    }

    fun updateSelectedStates() {
        val index = selectedIndex
        binding.layoutAnswers.children.forEach {
            if (it is ChoiceView) {
                it.setSelectedState(index)
            }
        }
        // The check button is usable only while a choice that has not been tried is selected.
        if (index >= 0) {
            binding.buttonCheck.setActive()
        } else {
            binding.buttonCheck.setInactive()
        }
    }

    fun updateAnswerSelection(isOpen: Boolean) {
        // Opening shows the recorded result on every row and on the button. Closing clears the
        // rows but leaves the button as it was.
        if (isOpen) {
            val result = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            for (i in 0 until binding.layoutAnswers.childCount) {
                val child = binding.layoutAnswers.getChildAt(i)
                if (child is ChoiceView) {
                    child.setAnswer(true, result)
                }
            }
            binding.buttonCheck.setResultState(result?.correct == true)
        } else {
            for (i in 0 until binding.layoutAnswers.childCount) {
                val child = binding.layoutAnswers.getChildAt(i)
                if (child is ChoiceView) {
                    child.setAnswer(false, null)
                }
            }
        }
    }

    private fun bindSentence(question: LessonDetailQuestion?, settingDisplay: SettingDisplay) {
        if (question == null) return
        val sentence = question.textQuestion
        val reading = question.kanaQuestion
        // Each of the three texts gets its first gap marker replaced before it reaches the
        // sentence view.
        val q = formatBlank(sentence.orEmpty())
        val a = formatBlank(reading.orEmpty())
        val s = formatBlank(question.romajiQuestion.orEmpty())
        // A copy is changed, so the shared display state keeps its kana flag for other questions.
        var display = settingDisplay
        // A tapped phrase goes to the host, as the satellites of the sibling pages do it.
        binding.sentenceView.setSentence(q, a, s, true) {
            questionListener?.onPhraseClicked(it.surface)
        }
        // The reading is hidden when it is missing or identical to the sentence
        if (reading.isNullOrBlank() || reading == sentence) {
            display = SettingDisplay.copy(display, false, false, false, 0, false, 77)
        }
        binding.sentenceView.displayState = display
    }

    companion object {
        // Replaces the first "()" gap marker with a full-width low line
        fun formatBlank(text: String): String {
            val pattern = "()"
            // Only the first marker is replaced: "a()b()" becomes "a＿b()", and text without the
            // marker comes back unchanged.
            val startIndex = text.indexOf(pattern)
            if (startIndex < 0) return text
            return text.substring(0, startIndex).plus("\uff3f").plus(text.substring(startIndex + pattern.length))
        }
    }
}
