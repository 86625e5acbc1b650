package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import adapter.ScoreQuestionAdapter
import app.ui.binding.FragmentQuestionListBinding
import extensions.applyDisplay
import extensions.fadeOutWithAnim
import kotlinx.coroutines.Job
import app.model2.AnswerItem
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import app.lesson.ui.HintRenderState
import util.AppUtils.animateTextScale
import viewmodel.ScoreQuestionViewModel

@dagger.hilt.android.AndroidEntryPoint
class LessonQuestionFragment9 :
    GamificationLessonQuestionFragment<FragmentQuestionListBinding>() {
    /**
     * Created per fragment instance, so it survives view recreation, and the answer list with it.
     */
    val viewModel: ScoreQuestionViewModel by viewModels()
    /**
     * Nulled in onDestroyView so the adapter is not kept past the view.
     */
    var answerAdapter: ScoreQuestionAdapter? = null
    /**
     * Kept on the fragment, not the view model, so it outlasts a view rebuild but not the
     * fragment.
     */
    var selectedPosition: Int? = null
    var collectJob: Job? = null

    override fun setupViews() {
        val q = getQuestion() ?: return
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter =
                ScoreQuestionAdapter { position ->
                    selectedPosition = position
                    refreshAnswers()
                }.also { answerAdapter = it }
        }
        binding.textMeaning.text = q.defaultExplain?.meaning.orEmpty()
        val username = username ?: ""
        // The answer list is built only once, while the view model holds none yet.
        if (viewModel.score.value.isNullOrEmpty()) {
            // Item count follows kanjiList; shorter parallel lists give null. Indices are 1-based:
            // captureImageList ["2", "x"] flags only the second item, and non-numeric entries are
            // dropped.
            viewModel.score.value =
                com.bumptech.glide.d_2.w(
                    q.kanjiList.orEmpty().mapIndexed { index, kanji ->
                        AnswerItem(
                            index = index + 1,
                            kanji = kanji,
                            kana = q.kanaList.orEmpty().getOrNull(index),
                            romaji = q.romajiList.orEmpty().getOrNull(index),
                            audio = q.audioList.orEmpty().getOrNull(index),
                            mean = q.meanList.orEmpty().getOrNull(index),
                            captureImage = q.captureImageList?.mapNotNull { it.toIntOrNull() }.orEmpty().contains(index + 1),
                            username = username,
                        )
                    },
                )
        }
    }

    override fun observeViewModel() {
        // The list is submitted before refreshing so the render state applies to the new items.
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
        binding.textTitle.applyDisplay(displayState.titleQuestion)
        val textSize = displayState.textSizeSpace
        binding.textTitle.animateTextScale(textSize)
        binding.textMeaning.animateTextScale(textSize)
        refreshAnswers()
    }

    override fun setListeners() {
        binding.checkButton.onSubmitClick = {
            viewModel.onSubmitAction()
        }
        binding.checkButton.onHintClick = {
            viewModel.onHintAction()
        }
    }

    override fun showQuestion(answered: QuestionAnswered?) {
        binding.reviewBadge.fadeOutWithAnim()
        // A null answer clears the stored value, so no answer state is drawn.
        viewModel.scoreValue.value = answered?.userAnswered
    }

    override fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            val answer =
                lessonViewModel.answers.value?.firstOrNull { it.questionId == getQuestion()?.questionId }
            // With no matching answer, the result shows as wrong.
            binding.checkButton.showResult(answer?.correct == true)
        }
        refreshAnswers()
    }

    fun refreshAnswers() {
        val state = viewModel.scoreValue.value
        val state2 = viewModel.score.value
        val finalState = com.bumptech.glide.c_2.B(state, state2)
        // -1 means no hint position.
        val hintIndex = viewModel.scoreIndex.value ?: -1
        // An index that is already part of the final state is not highlighted.
        val finalHintIndex = if (finalState.contains(hintIndex)) -1 else hintIndex
        val hasPendingUI = lessonViewModel.hasPendingUI.value ?: false
        val answer =
            if (hasPendingUI) {
                lessonViewModel.answers.value?.firstOrNull { it.questionId == getQuestion()?.questionId }
            } else {
                null
            }
        // While UI is pending, the check button keeps its current state.
        if (!hasPendingUI) {
            if (finalHintIndex >= 0) binding.checkButton.showCheck() else binding.checkButton.hideCheck()
        }
        answerAdapter?.let {
            val renderState =
                HintRenderState(
                    lessonViewModel.settingDisplay.value,
                    finalHintIndex,
                    hasPendingUI,
                    answer,
                    finalState,
                    selectedPosition,
                )
            // Rebinding every row is skipped unless the render state differs by equals.
            if (it.state != renderState) {
                it.state = renderState
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // Cleanup runs before super so the binding is still reachable.
        collectJob?.cancel()
        collectJob = null
        binding.recyclerView.adapter = null
        answerAdapter = null
        super.onDestroyView()
    }
}
