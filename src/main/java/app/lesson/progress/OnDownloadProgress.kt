package app.lesson.progress

import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.coroutines.LessonRecordViewModel
import app.lesson.popup.PopupViews
import app.lesson.question.BaseQuestionFragment
import app.model2.RecordState
import extensions.setVisibleOrGone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The result popup of SpeakResultFragment as a small state machine over the lesson's record
 * state: a new recording pauses the lesson audio ([pingAction]) and drops the previous recording
 * ([compositionUpdateAction]); the result card shows while idle with a scored result; its retry
 * button clears the result ([retryAction]). [playAudioAction] tells whether scoring is running.
 */
class OnDownloadProgress(
    private val fragment: BaseQuestionFragment<*>,
    val kind: Int,
    private val compositionUpdateAction: () -> Unit,
    private val pingAction: () -> Unit,
    private val playAudioAction: () -> Boolean,
    private val retryAction: () -> Unit,
) {
    var popupViews: PopupViews? = null
    var job: Job? = null
    /** The score of this page's last scored attempt; null while there is none. */
    var resultScore: Int? = null
    /** The speed the popup's replay buttons play at: slow (0.7) after a failed attempt, else normal. */
    val audioSpeed: Float
        get() = if ((resultScore ?: 100) < 70) 0.7f else 1f

    fun hasResult(): Boolean = resultScore != null && !playAudioAction()

    fun bind(views: PopupViews) {
        popupViews = views
        views.retryButton.setOnClick {
            resultScore = null
            retryAction()
            apply(fragment.lessonViewModel.recordState.value ?: RecordState.IDLE)
        }
        apply(fragment.lessonViewModel.recordState.value ?: RecordState.IDLE)
    }

    fun apply(state: RecordState) {
        if (state == RecordState.RECORDING) {
            pingAction()
            compositionUpdateAction()
            resultScore = null
        }
        popupViews?.resultCard?.setVisibleOrGone(state == RecordState.IDLE && hasResult())
    }

    /** Runs [block] on every record state until the page's view goes. */
    fun launchStateCollector(block: () -> Unit) {
        job?.cancel()
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.lessonViewModel.recordState.asFlow().collect { block() }
        }
    }

    /**
     * Takes the scores the lesson records for this page's question: each becomes the result.
     * When a result was already showing ([result]) the question audio is replayed
     * ([positionAction]); the popup's continue button submits ([continueAction]).
     */
    fun sendScoreRequest(result: Boolean, positionAction: () -> Unit, continueAction: () -> Unit) {
        val viewModel = fragment.lessonViewModel
        popupViews?.continueButton?.setOnClick { continueAction() }
        if (result) {
            positionAction()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.feedbackFlowOut.collect { key ->
                if (key == LessonRecordViewModel.questionKey(fragment.question)) {
                    resultScore = viewModel.pronunciationScores[key]
                    apply(viewModel.recordState.value ?: RecordState.IDLE)
                }
            }
        }
    }

    companion object {
        fun applyRecordState(machine: OnDownloadProgress, state: RecordState) {
            machine.apply(state)
        }
    }
}
