/*
 * Shows a question as a shuffled list of answer items that the user can pick, check and move past.
 * The options live in viewModel.timeList, the pick in timeIndex and the answered ids in timeValue.
 * Every change to these, to the display settings or to the AI mode ends in refreshAdapter, which
 * builds one render state and redraws the list only when that state has changed. In mistake-review
 * mode a wrong check shakes and marks the item, and a delayed job held in pendingJob then adds it
 * to the answered ids. Any other check goes to questionListener.
 */
package app.lesson.question2

import app.lesson.question.BaseQuestionFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import app.ui4.AppHelpers.Companion.shakeView
import extensions.gone
import extensions.setVisibleOrGone
import extensions.visible
import app.lesson.TimerViewModel
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.lesson.ui.AnswerRenderState as UiState
import app.ui.binding.QuestionBinding
import util.AppUtils.animateTextScale
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseQuestionFragment::class)
class QuestionFragment3 : Hilt_QuestionFragment3<QuestionBinding>() {

    /**
     * The view model is scoped to the fragment, so the shuffled list and the pick outlive a
     * rebuilt view; initViews relies on this to skip building timeList again.
     */
    val viewModel: TimerViewModel by viewModels()
    /**
     * Holds the delayed clearWrongSelection job; a new wrong check, a redo or onDestroyView
     * cancels it.
     */
    var pendingJob: Job? = null
    /**
     * Id of the wrong item that was just checked, placed in the render state while its shake
     * plays; null when there is none.
     */
    var selectedIndex: Int? = null
    /**
     * Null before initViews and after onDestroyView, so refreshAdapter changes no rows then.
     */
    var adapter: ItemAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = QuestionBinding.inflate(inflater, container, false)

    override fun setupObservers() {
        // All three sources redraw the same way, because refreshAdapter reads all of them.
        viewModel.timeList.observe(viewLifecycleOwner) { refreshAdapter() }
        viewModel.timeIndex.observe(viewLifecycleOwner) { refreshAdapter() }
        viewModel.timeValue.observe(viewLifecycleOwner) { refreshAdapter() }
    }

    override fun onDisplayStateChanged(state: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(state.titleQuestion)
        binding.textTitle.animateTextScale(state.textSizeSpace)
        // Display settings are part of the render state, so the list must be redrawn when they
        // change.
        refreshAdapter()
    }

    override fun setupListeners() {
        binding.leftButton.setOnClick { handleCheckAnswer() }
        binding.rightButton.setOnClick { handleNextQuestion() }
        binding.checkButton.onFullReplayClick = { if (!isStateUnavailable()) playAudioFully() }
        binding.checkButton.onSlowReplayClick = { if (!isStateUnavailable()) playAudioSlowly() }
        binding.actionButton.setOnClick { handleMicClick() }
    }

    override fun initViews() {
        // Without a question nothing is set up, not even the adapter.
        val q = question ?: return
        requireContext()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A click reaches handleItemClick only while isStateUnavailable() is false.
        adapter = ItemAdapter { id -> if (!isStateUnavailable()) handleItemClick(id) }
        binding.recyclerView.adapter = adapter

        val lessonId = this.lessonId ?: ""
        val currentList = viewModel.timeList
        // The list is built only once for each view model, so a rebuilt view keeps the earlier
        // shuffled order.
        if (currentList.value.isNullOrEmpty()) {
            val words = q.kanaQuestionList ?: emptyList()
            // romajiAnswerList holds 1-based positions as strings, and entries that are not
            // numbers are dropped. For example, words a, b, c with the list "2" give ids 1, 2 and
            // 3, of which only id 2 is correct.
            val correctIds = q.romajiAnswerList?.mapNotNull { it.toIntOrNull() } ?: emptyList()
            val list = words.mapIndexed { index, t ->
                val isCorrect = correctIds.contains(index + 1)
                AnswerItem(
                    answerId = index + 1,
                    text = t,
                    correct = isCorrect,
                    lessonId = lessonId
                )
            }
            // Shuffling changes only the order; answerId still ties each item to its original
            // position.
            currentList.value = (list).shuffled()
        }

        if (lessonViewModel.isReviewMode.value == true) {
            val isCompleted = lessonViewModel.handwriteModeLiveData.value

            // Nếu isCompleted == null -> Chưa làm -> Hiện nút (true)
            // Nếu isCompleted == true -> Đã xong -> Ẩn nút (false)
            // Nếu isCompleted == false -> Chưa xong -> Hiện nút (true)
            val shouldShowButton = if (isCompleted != null) {
                !isCompleted
            } else {
                true
            }

            // The return skips the gone() below, so every other path hides the button.
            if (shouldShowButton) {
                binding.actionButton.visible()
                lessonViewModel.markReviewHelperShown()
                return
            }
        }
        binding.actionButton.gone()
    }

    override fun onSpeakingStopped() {
        showFully()
    }

    override fun onQuestionShown() {
        onRetry(1.0f)
    }

    override fun onAnswerResult(result: QuestionAnswered) {
        binding.reviewBadge.visible()
        // The stored answered ids go into timeValue, whose observer redraws the list with them.
        viewModel.timeValue.value = result?.userAnswered
    }

    override fun onAiModeChanged(isCompleted: Boolean) {
        if (isCompleted) {
            // The stored answer is found by questionId; with none, correct == true fails and the
            // button gets the wrong-result state.
            val lastResult = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            binding.checkButton.setResultState(lastResult?.correct == true)
        }
        refreshAdapter()
    }

    private fun handleItemClick(id: Int) {
        // Writing timeIndex fires its observer, which redraws the list and sets the check button.
        viewModel.timeIndex.value = id
    }

    private fun handleCheckAnswer() {
        val options = viewModel.timeList.value ?: return
        var selectedId = viewModel.timeIndex.value ?: -1
        val invalidIds = UiHelpers.wrongAnswerIds(viewModel.timeValue.value, viewModel.timeList.value)
        // Same rule as refreshAdapter: a selection found in the UiHelpers.wrongAnswerIds result counts as none.
        if (invalidIds.contains(selectedId)) selectedId = -1
        // No option has id -1, so without a valid pick the method ends here.
        options.find { it.answerId == selectedId }?.let { option ->
            val isCorrect = option.correct
            val checkId = option.answerId
            // The audio of the first correct option is sent, not the audio of the pick.
            val audioUrl = options.find { it.correct }?.audioUrl
            val questionId = question?.questionId
            val kind = question?.kind
            val answeredList = listOf(checkId.toString())
            val questionAnswered = QuestionAnswered(questionId, kind, answeredList, isCorrect)
            val isReviewMode = question?.reviewMistakeMode == true
            // Only a wrong answer in mistake-review mode keeps the user on the page; every other
            // answer is submitted.
            if (isReviewMode && !isCorrect) {
                questionListener?.onWrongAnswer()
                val position = adapter?.currentList?.indexOfFirst { (it as? AnswerItem)?.answerId == checkId } ?: -1
                if (position != -1) {
                    // A row that is not laid out has no view holder and is not shaken.
                    val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    val itemView = viewHolder?.itemView
                    if (itemView != null) shakeView(itemView)
                }

                // Set before refreshAdapter so the render state marks the wrong item during the
                // shake.
                selectedIndex = checkId
                refreshAdapter()

                // Comes after refreshAdapter, which sets the button active while the pick is still
                // valid.
                binding.checkButton.setInactive()
                // The old job is cancelled first, so two quick wrong checks leave only one job to
                // add its id.
                pendingJob?.cancel()
                pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                    clearWrongSelection(checkId)
                }
            } else {
                // A question with no explain submits nothing.
                question?.explain?.let { explain ->
                    questionListener?.onAnswerSubmitted(question?.questionId, isCorrect, explain.kanji, explain.kana, explain.romaji, explain.mean, audioUrl, questionAnswered)
                }
            }
        }
    }

    /**
     * A 350 ms wait lets the shake of the wrong pick play first. If the job is cancelled, as in
     * onDestroyView, the retry does not run.
     */
    suspend fun clearWrongSelection(answerId: Int) {
        delay(350)
        if (!currentCoroutineContext().isActive) return
        // The wrong pick joins the answered ids (timeValue), which disables it, as in
        // LessonQuestionFragment5.retryAnswer.
        selectedIndex = null
        // Writing timeValue also fires its observer; selectedIndex is already null, so that redraw
        // drops the mark.
        viewModel.timeValue.value = viewModel.timeValue.value.orEmpty() + answerId.toString()
        refreshAdapter()
    }

    /** The page starts over: no pick, no answered ids, the mic button idle. */
    private fun resetForRedo() {
        // Cancelling first keeps a pending clearWrongSelection from adding an id after the reset.
        pendingJob?.cancel()
        pendingJob = null
        selectedIndex = null
        // -1 means no pick, the same default refreshAdapter uses.
        viewModel.timeIndex.value = -1
        viewModel.timeValue.value = null
        binding.actionButton.stopBlink()
        binding.actionButton.micState = MicState.IDLE
        refreshAdapter()
    }

    private fun handleNextQuestion() {
        // On the last question the right button starts this page over instead of moving on.
        if (!lessonViewModel.hasNextQuestion) {
            resetForRedo()
            return
        }
        selectedIndex = null
        moveToNextQuestion()
    }

    private fun handleMicClick() {
        // DISABLED_BLINK starts the blink and COUNTDOWN stops it. Any other state clears the wrong
        // mark, and only FINISHED goes further, to the next question or to a redo on the last one.
        if (binding.actionButton.micState == MicState.DISABLED_BLINK) {
            binding.actionButton.startBlink()
        } else if (binding.actionButton.micState == MicState.COUNTDOWN) {
            binding.actionButton.stopBlink()
        } else {
            selectedIndex = null
            if (binding.actionButton.micState == MicState.FINISHED && !lessonViewModel.hasNextQuestion) {
                resetForRedo()
                return
            }
            if (binding.actionButton.micState == MicState.FINISHED) {
                moveToNextQuestion()
            }
        }
    }

    fun refreshAdapter() {
        // For example, a timeIndex of 2 with 2 in the wrongAnswerIds result counts as -1, so the
        // check button goes inactive.
        val invalidIds = UiHelpers.wrongAnswerIds(viewModel.timeValue.value, viewModel.timeList.value)
        var selectedId = viewModel.timeIndex.value ?: -1
        if (invalidIds.contains(selectedId)) selectedId = -1
        val isCompleted = lessonViewModel.showAnswerLiveData.value ?: false
        val results = if (isCompleted) lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId } else null

        // Once the answer is shown, the check button is left as it is.
        if (!isCompleted) {
            if (selectedId >= 0) binding.checkButton.setActive() else binding.checkButton.setInactive()
        }

        adapter?.let {
            val newState = UiState(lessonViewModel.settingDisplay.value, selectedId, isCompleted, results, invalidIds, selectedIndex)
            // Comparing states skips a redraw when nothing changed, because notifyDataSetChanged
            // rebinds every row.
            if (it.state != newState) {
                it.state = newState
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes, since the job calls refreshAdapter, which uses the
        // binding.
        pendingJob?.cancel()
        pendingJob = null
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }
}
