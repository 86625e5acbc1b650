package app.lesson.question2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.coroutines.LessonRecordViewModel
import app.lesson.PendingResult
import app.lesson.PendingResultViewModel
import app.lesson.popup.PopupViews
import app.lesson.question.BaseQuestionFragment
import app.model2.RecordState
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lesson.LessonActionListener

/**
 * The record controller of [LessonSpeakFragment]: starts and stops the lesson's recording through
 * the host activity (the speech engine lives there), keeps the scored attempt of this page as the
 * pending result and shows the result card while idle with a result.
 */
class QuestionPause(
    private val fragment: BaseQuestionFragment<*>,
    val kind: Int,
    private val pendingViewModel: () -> PendingResultViewModel,
    private val recordStateFlow: () -> LiveData<RecordState>,
    private val recordState: () -> RecordState?,
    private val onStateChanged: () -> Unit,
) {
    var binding: PopupViews? = null
    var job: Job? = null

    /** A scored attempt with recognised text is waiting on this page. */
    val hasResult: Boolean
        get() = !pendingViewModel().pendingLiveData.value?.text.isNullOrEmpty()

    private val host: LessonActionListener?
        get() = fragment.activity as? LessonActionListener

    fun bind(views: PopupViews) {
        binding = views
        views.retryButton.setOnClick { retry() }
        applyRecordState(recordState() ?: RecordState.IDLE)
    }

    /** The result card shows only while idle with a result waiting. */
    fun applyRecordState(state: RecordState) {
        val views = binding ?: return
        views.resultCard.setVisibleOrGone(state == RecordState.IDLE && hasResult)
    }

    /** Runs [onStateChanged] and [block] on every record state until the page's view goes. */
    fun launchStateCollector(block: () -> Unit) {
        job?.cancel()
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            recordStateFlow().asFlow().collect {
                onStateChanged()
                block()
            }
        }
    }

    /**
     * Hands the page its score: the stored one at once when a result is already waiting
     * ([onReset] when there is none), then each new score the lesson records for this question,
     * which also becomes the pending result.
     */
    fun sendScoreRequest(hasPendingResult: Boolean, onHit: (Int) -> Unit, onReset: () -> Unit) {
        val viewModel = fragment.lessonViewModel
        val storedScore = LessonRecordViewModel.questionKey(fragment.question)?.let { viewModel.pronunciationScores[it] }
        if (hasPendingResult && storedScore != null) {
            onHit(storedScore)
        } else {
            onReset()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.feedbackFlowOut.collect { key ->
                if (key == LessonRecordViewModel.questionKey(fragment.question)) {
                    val score = viewModel.pronunciationScores[key]
                    pendingViewModel().pendingLiveData.value = PendingResult(viewModel.recognizedTextOrNull)
                    if (score != null) {
                        onHit(score)
                    }
                    applyRecordState(recordState() ?: RecordState.IDLE)
                }
            }
        }
    }

    fun startRecording() {
        if (recordState() != RecordState.IDLE) return
        host?.onRecordClick(fragment.question?.questionId)
    }

    fun stopRecording() {
        if (recordState() != RecordState.RECORDING) return
        host?.onStopRecording()
    }

    /** Drops the pending result and lets the lesson record the question again. */
    fun retry() {
        pendingViewModel().pendingLiveData.value = null
        host?.onSpeakingRetry()
        applyRecordState(recordState() ?: RecordState.IDLE)
    }
}
