/*
 * Runs a shuffled multiple-choice question. initViews builds the answers once into the fragment's
 * ListViewModel. refreshAdapter then turns the current selection, the tried answers and the
 * lesson's AI mode into one AnswerRenderState for ItemAdapter. The observers in setupObservers
 * call refreshAdapter again whenever items, itemIndex or itemValue change, and so do display or
 * AI-mode changes. The check handler either sends the chosen answer to questionListener or, for a
 * wrong answer in review-mistake mode, records it in itemValue and clears itemIndex, which
 * re-renders the list through those observers.
 */
package app.lesson.question2

import extensions.setVisible
import extensions.setVisibleOrGone
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import app.lesson.ListViewModel
import app.lesson.ui.AnswerRenderState
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.binding.LessonQuestionBinding
import util.AppUtils
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonQuestionFragment7 : Hilt_LessonQuestionFragment7<LessonQuestionBinding>() {
    /**
     * Scoped to this fragment. items holds the built answers, itemIndex holds the selected
     * answerId (-1 or null for none), and itemValue holds tried answer ids as strings.
     */
    val viewModel by viewModels<ListViewModel>()
    var selectedId: Int? = null
    /**
     * Holds the same instance that is set on binding.e. It is cleared in onDestroyView, so
     * refreshAdapter leaves the list untouched after that.
     */
    var adapter: ItemAdapter? = null
    var observeJob: Job? = null

    override fun initViews() {
        // With no question, neither the list nor the sentence is set up.
        val question = question ?: return

        with(binding.e) {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside with, adapter is the receiver's property. The also block keeps the same
            // instance in the fragment field for refreshAdapter.
            adapter = ItemAdapter(SlotCallback(this@LessonQuestionFragment7, 0)).also { this@LessonQuestionFragment7.adapter = it }
        }

        binding.f.setSentence(
            question.textQuestion ?: "",
            question.kanaQuestion ?: "",
            question.romajiQuestion,
            lst = true,
            // A tapped phrase goes to the host, as the satellites of the sibling pages do it.
            callback = { questionListener?.onPhraseClicked(it.surface) },
        )

        // Answers are built only while items is empty, so an existing shuffled order in the view
        // model is kept when the view is recreated.
        if (viewModel.items.value.isNullOrEmpty()) {
            val answers = question.answerList.orEmpty()
            // Entries that are not numbers are dropped. For example, correctAnswer ["2","x"] gives
            // [2].
            val correctIndexes =
                question.correctAnswer?.mapNotNull { it.toIntOrNull() } ?: emptyList()
            val lessonId = this.lessonId ?: ""
            viewModel.items.value = (
                answers
                    .mapIndexed { index, answer ->
                        val answerId = index + 1
                        AnswerItem(
                            answerId = answerId,
                            text = answer,
                            correct = answerId in correctIndexes,
                            lessonId = lessonId,
                        )
                    }
            ).shuffled()
        }
    }

    fun refreshAdapter() {
        val filteredList =
            UiHelpers.wrongAnswerIds(viewModel.itemValue.value, viewModel.items.value)
        val selected = viewModel.itemIndex.value ?: -1
        // A selection that is already among the tried ids counts as none. Selected 3 with tried
        // ids containing 3 gives -1.
        val finalIndex = if (selected in filteredList) -1 else selected

        val aiMode = lessonViewModel.handwriteModeLiveData.value ?: false

        // The recorded answer for this question is looked up only in AI mode, and isShowAnswer
        // follows the same flag.
        val result = if (aiMode) {
            lessonViewModel.answeredQuestions.values
                .firstOrNull { it.questionId == question?.questionId }
        } else {
            null
        }

        // Outside AI mode, binding.b gets applyDefaultStyle while an answer is selected and
        // resetState otherwise.
        if (!aiMode) {
            if (finalIndex >= 0) {
                binding.b.applyDefaultStyle()
            } else {
                binding.b.resetState()
            }
        }

        adapter?.let { currentAdapter ->
            val state = AnswerRenderState(
                displayState = lessonViewModel.settingDisplay.value,
                selectedAnswerId = finalIndex,
                isShowAnswer = aiMode,
                questionsAnswered = result,
                disabledAnswerIds = filteredList,
                temporaryIncorrectAnswerId = selectedId
            )

            // The full rebind runs only when the new state differs from the adapter's current one.
            if (currentAdapter.state != state) {
                currentAdapter.state = state
                currentAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LessonQuestionBinding = LessonQuestionBinding.inflate(inflater, parent, false)

    override fun setupObservers() {
        // Any write to these three values, including the ones in this class, ends in
        // refreshAdapter.
        viewModel.items.observe(viewLifecycleOwner) { refreshAdapter() }
        viewModel.itemIndex.observe(viewLifecycleOwner) { refreshAdapter() }
        viewModel.itemValue.observe(viewLifecycleOwner) { refreshAdapter() }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.g.setVisibleOrGone(displayState.titleQuestion)
        AppUtils.animateTextScale(binding.g, displayState.textSizeSpace)
        binding.f.displayState = displayState
        refreshAdapter()
    }

    override fun onDestroyView() {
        // The adapter is detached from binding.e and the field is cleared before
        // super.onDestroyView.
        observeJob?.cancel()
        observeJob = null
        binding.e.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onSpeakingStopped() {
        notifyQuestionCompleted()
    }

    override fun onQuestionShown() {
        reportSpeakingProgress(1f)
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        binding.d.setVisible()
        // Writing itemValue marks the user's answers as tried, and the observer then re-renders
        // the list.
        viewModel.itemValue.value = result?.userAnswered
    }

    override fun onAiModeChanged(enabled: Boolean) {
        if (enabled) {
            val result = lessonViewModel.answeredQuestions.values
                .firstOrNull { it.questionId == question?.questionId }
            // binding.b gets the recorded result, counting a missing record as not correct.
            binding.b.setResultState(result?.correct == true)
        }
        refreshAdapter()
    }

    /** The correct answer's audio, or the question's own audio when that answer has none. */
    private fun correctAudio(): String? =
        viewModel.items.value.orEmpty().firstOrNull { it.correct }?.audioUrl ?: question?.audioQuestion

    /**
     * Check: submits the selected answer. A wrong answer in review-mistake mode is not submitted:
     * the host hears that the review started, the answer is kept as tried (disabled) and the
     * selection is cleared.
     */
    fun applyDefaultStyle() {
        val q = question ?: return
        val selected = viewModel.itemIndex.value ?: -1
        // Nothing is submitted without a selection.
        if (selected < 0) return
        val option = viewModel.items.value.orEmpty().firstOrNull { it.answerId == selected }
        val isCorrect = option != null && option.correct
        val answered = QuestionAnswered(q.questionId, q.kind, listOf(selected.toString()), isCorrect)
        val explain = q.explain
        // Correct answers, and every answer outside review-mistake mode, go straight to the host.
        if (!q.reviewMistakeMode || isCorrect) {
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio(), answered)
            return
        }
        questionListener?.onReviewStarted()
        // Tried ids gain the selection once: ["2"] plus 3 gives ["2","3"], and trying 3 again
        // leaves it unchanged.
        viewModel.itemValue.value = (viewModel.itemValue.value.orEmpty() + selected.toString()).distinct()
        // Clearing the selection makes refreshAdapter render with no chosen answer.
        viewModel.itemIndex.value = -1
        binding.b.resetState()
    }

    /** Reports the recorded result of this question, for the next button in AI mode. */
    fun applySelectedStyle() {
        val q = question ?: return
        val result = lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == q.questionId }
        val explain = q.explain
        questionListener?.onAnswerChecked(q.questionId, result?.correct == true, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, correctAudio())
    }

    override fun setupListeners() {
        // The page's close button asks the host to close the lesson (QuestionListener.onClose, as
        // AchievementFragment's close button does through FragmentResultHandler kind 3).
        binding.c.setOnClick { questionListener?.onClose() }
        binding.b.onCheckClick = { applyDefaultStyle() }
        binding.b.onAiCheckClick = { applySelectedStyle() }
    }
}
