package app.ads3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.coroutines.LessonRecordViewModel
import app.lesson.question.BaseQuestionFragment
import app.model2.QuestionAnswered
import app.pronunciation2.SpeakingOutcome
import app.ui.binding.FeatureCardsBinding
import extensions.setGone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lesson.LessonActionListener

/**
 * The end of a speaking question: hands the attempt to the lesson (the host activity submits it
 * and moves on) and runs the page's callbacks. LessonSpeakFragment passes onSuccess / onError /
 * onCancel and its lesson view model; LessonSpeakFragment2 passes its next / skip / audio steps.
 */
class DeckController(
    val fragment: Fragment,
    var onSuccess: (() -> Unit)? = null,
    var onError: (() -> Unit)? = null,
    var onCancel: (() -> Unit)? = null,
    val lessonViewModel: (() -> LessonRecordViewModel)? = null,
    val onNextAfterResult: (() -> Unit)? = null,
    val onSkipQuestion: (() -> Unit)? = null,
    val onPlayNextQuestionAudio: (() -> Unit)? = null,
    val onAutoNextAfterResult: (() -> Unit)? = null,
) {
    var job: Job? = null
    var featureCardsBinding: FeatureCardsBinding? = null
    var actionButton: View? = null
    /** Run once the next submit has been handed over; cleared with the view. */
    var resultCallback: (() -> Unit)? = null
    var isPaused = false

    private val host: LessonActionListener?
        get() = fragment.activity as? LessonActionListener

    private val question
        get() = (fragment as? BaseQuestionFragment<*>)?.question

    fun bind(featureCardsBinding: FeatureCardsBinding?, actionButton: View?) {
        this.featureCardsBinding = featureCardsBinding
        this.actionButton = actionButton
        refresh()
    }

    /** The card deck is hidden until the page has a result to go on with. */
    fun refresh() {
        featureCardsBinding?.root?.setGone()
    }

    /**
     * Hands the attempt over: NEXT submits it (passed = [isPass]) and moves on, SKIP submits it as
     * skipped (after [onSkipDueToAiOff]), MIC_ERROR only reports the error.
     */
    fun submit(outcome: SpeakingOutcome, score: Int?, isPass: Boolean, onSkipDueToAiOff: () -> Unit) {
        val item = question ?: return
        val answer = lessonViewModel?.invoke()?.recognizedTextOrNull
        job?.cancel()
        job = fragment.lifecycleScope.launch {
            when (outcome) {
                SpeakingOutcome.MIC_ERROR -> onError?.invoke()
                SpeakingOutcome.SKIP -> {
                    onSkipDueToAiOff()
                    host?.onSkip(item.questionId, QuestionAnswered(item.questionId, item.kind, null, false))
                    onCancel?.invoke()
                }
                SpeakingOutcome.NEXT -> {
                    host?.onContinue(
                        item.questionId,
                        QuestionAnswered(item.questionId, item.kind, listOfNotNull(answer ?: score?.toString()), isPass)
                    )
                    onSuccess?.invoke()
                }
            }
            resultCallback?.invoke()
            resultCallback = null
        }
    }

    /** [submit] in LessonSpeakFragment2's form: [skipAction] runs for a skip. */
    fun advance(outcome: SpeakingOutcome, score: Int?, isPass: Boolean, skipAction: () -> Unit) {
        if (isPaused) return
        submit(outcome, score, isPass, skipAction)
        when (outcome) {
            SpeakingOutcome.NEXT -> onAutoNextAfterResult?.invoke()
            SpeakingOutcome.SKIP -> onSkipQuestion?.invoke()
            SpeakingOutcome.MIC_ERROR -> Unit
        }
    }

    /** The next button: goes on and plays the next question's audio. */
    fun onNext() {
        if (isPaused) return
        onNextAfterResult?.invoke()
        onPlayNextQuestionAudio?.invoke()
    }

    fun pause() {
        isPaused = true
        stop()
    }

    fun resume() {
        isPaused = false
        reset()
    }

    /** The page stopped: nothing pending runs any more. */
    fun stop() {
        job?.cancel()
        job = null
    }

    /** The page is shown again: the deck starts hidden. */
    fun reset() {
        stop()
        refresh()
    }
}
