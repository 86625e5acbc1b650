/*
 * Shows one multiple-choice question as a RecyclerView of answer items and tracks which answer the
 * user picks. setupViews builds the items once from the question's parallel answer lists and
 * stores them, shuffled, in the fragment-scoped view model. Item clicks, view-model observers and
 * the lifecycle hooks all call refreshAnswers. That method merges view-model state with the lesson
 * view model's show-answer flag into one AnswerRenderState and redraws the adapter only when that
 * state changes. The two check buttons pass kind 0 or 1 to SelectionCallback.
 */
package app.lesson.question2

import dagger.hilt.android.AndroidEntryPoint

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.ItemAdapter
import app.ui.binding.FragmentQuestionListBinding
import extensions.setVisibleOrGone
import extensions.fadeOutWithAnim
import kotlinx.coroutines.Job
import app.model2.AnswerItem
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import app.lesson.ui.AnswerRenderState
import util.AppUtils.animateTextScale
import app.lesson.ScoreViewModel

@AndroidEntryPoint(GamificationLessonQuestionFragment::class)
class LessonQuestionFragment9 :
    Hilt_LessonQuestionFragment9<FragmentQuestionListBinding>() {
    /**
     * Holds the answer items (score), the index read as the highlighted hint (scoreIndex) and the
     * user's answered ids (scoreValue); all three feed refreshAnswers.
     */
    val viewModel: ScoreViewModel by viewModels()
    var answerAdapter: ItemAdapter? = null
    /**
     * Set by item clicks and passed into every render state; stays null until the first click.
     */
    var selectedPosition: Int? = null
    var collectJob: Job? = null

    override fun setupViews() {
        // With no question, no adapter is created, so later refreshAnswers calls skip rendering
        // because answerAdapter stays null.
        val q = question ?: return
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter =
                ItemAdapter { position: Int ->
                    selectedPosition = position
                    refreshAnswers()
                }.also { answerAdapter = it }
        }
        // A missing explanation or meaning leaves the text empty.
        binding.textMeaning.text = q.explain?.mean.orEmpty()
        val username = lessonId ?: ""
        // The answer list is built only once, while the view model holds none yet.
        if (viewModel.score.value.isNullOrEmpty()) {
            // Item count follows answerList; shorter parallel lists give null. Indices are 1-based:
            // correctAnswer ["2", "x"] marks only the second item correct, and non-numeric entries are
            // dropped.
            viewModel.score.value =
                (
                    q.answerList.orEmpty().mapIndexed { index, kanji ->
                        AnswerItem(
                            answerId = index + 1,
                            text = kanji,
                            kana = q.kanaAnswerList.orEmpty().getOrNull(index),
                            romaji = q.romajiAnswerList.orEmpty().getOrNull(index),
                            audioUrl = q.audioAnswerList.orEmpty().getOrNull(index),
                            mean = q.meanAnswerList.orEmpty().getOrNull(index),
                            correct = q.correctAnswer?.mapNotNull { it.toIntOrNull() }.orEmpty().contains(index + 1),
                            lessonId = username,
                        )
                    }
                ).shuffled()
        }
    }

    override fun observeViewModel() {
        // Every change to the items, hint index or answered ids re-renders, so restored state
        // after recreation is drawn without a separate call.
        viewModel.score.observe(viewLifecycleOwner) { items ->
            answerAdapter?.submitList(items)
            refreshAnswers()
        }
        viewModel.scoreIndex.observe(viewLifecycleOwner) {
            refreshAnswers()
        }
        viewModel.scoreValue.observe(viewLifecycleOwner) {
            refreshAnswers()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentQuestionListBinding = FragmentQuestionListBinding.inflate(inflater, group, false)

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        // Text size and the title's visibility come from display settings; the render state
        // carries the settings too, so the list is refreshed as well.
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val textSize = displayState.textSizeSpace
        binding.textTitle.animateTextScale(textSize)
        binding.textMeaning.animateTextScale(textSize)
        refreshAnswers()
    }

    override fun setListeners() {
        // Kind 0 is the normal check and kind 1 the AI check; each click builds a new callback
        // from the fragment's current state.
        binding.checkButton.onCheckClick = {
            SelectionCallback(this, 0).invoke()
        }
        binding.checkButton.onAiCheckClick = {
            SelectionCallback(this, 1).invoke()
        }
    }

    override fun showQuestion(answered: QuestionAnswered?) {
        binding.reviewBadge.fadeOutWithAnim()
        // Restores a previous answer: a null answered clears scoreValue, and the observer then
        // re-renders.
        viewModel.scoreValue.value = answered?.userAnswered
    }

    override fun setSelectedState(isSelected: Boolean) {
        // Looks up the stored answer by question id; no stored answer counts as incorrect for the
        // button's result state.
        if (isSelected) {
            val answer =
                lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == question?.questionId }
            binding.checkButton.setResultState(answer?.correct == true)
        }
        refreshAnswers()
    }

    fun refreshAnswers() {
        val state = viewModel.scoreValue.value
        val state2 = viewModel.score.value
        val finalState = com.bumptech.glide.UiHelpers.wrongAnswerIds(state, state2)
        // A null hint index becomes -1, meaning no highlight.
        val hintIndex = viewModel.scoreIndex.value ?: -1
        // An index that is already part of the final state is not highlighted.
        val finalHintIndex = if (finalState.contains(hintIndex)) -1 else hintIndex
        // While answers are shown, the stored answer is looked up and the check button is left
        // untouched.
        val hasPendingUI = lessonViewModel.showAnswerLiveData.value ?: false
        val answer =
            if (hasPendingUI) {
                lessonViewModel.answeredQuestions.values.firstOrNull { it.questionId == question?.questionId }
            } else {
                null
            }
        if (!hasPendingUI) {
            // For example, scoreIndex 2 with 2 absent from finalState activates the button;
            // scoreIndex null or 2 present in finalState deactivates it.
            if (finalHintIndex >= 0) binding.checkButton.setActive() else binding.checkButton.setInactive()
        }
        answerAdapter?.let {
            val renderState =
                AnswerRenderState(
                    lessonViewModel.settingDisplay.value,
                    finalHintIndex,
                    hasPendingUI,
                    answer,
                    finalState,
                    selectedPosition,
                )
            // If the new state equals the one already set, notifyDataSetChanged is skipped.
            if (it.state != renderState) {
                it.state = renderState
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // The job is cancelled and the adapter detached before super so nothing keeps a reference
        // to the destroyed view.
        collectJob?.cancel()
        collectJob = null
        binding.recyclerView.adapter = null
        answerAdapter = null
        super.onDestroyView()
    }
}
