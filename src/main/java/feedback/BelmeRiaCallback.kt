package feedback

import belmeria.FeedbackKind
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import speech2.SpeechCallback
import speech2.SpeechError

/**
 * The notebook speaking session's speech events, applied to the session view model's speaking
 * state: the end of speech moves it to SCORING, an error or a cancel back to IDLE (the learner can
 * record again), and a result is scored for the current word.
 */
class BelmeRiaCallback(private val activity: BelmeRiaSessionActivity) : SpeechCallback {

    override fun onStart() {
        activity.sessionViewModel().sessionHost.updateState { it.copy(phase = FeedbackKind.RECORDING) }
    }

    override fun onEnd() {
        activity.sessionViewModel().sessionHost.updateState { it.copy(phase = FeedbackKind.SCORING) }
    }

    // SpeakEngine passes the score, the engine's name and the recognised texts, best first.
    override fun onResults(num: Int?, str: String?, list: MutableList<Any?>?) {
        activity.sessionViewModel().sessionHost.submitRecognition(num, str.orEmpty(), list.orEmpty())
    }

    override fun onResult(speechError: SpeechError?) {
        activity.sessionViewModel().sessionHost.updateState { it.copy(phase = FeedbackKind.IDLE) }
    }

    override fun onError2(str: String?, num: Int?, str2: String?) {
        activity.sessionViewModel().sessionHost.updateState { it.copy(phase = FeedbackKind.IDLE) }
    }

    override fun onCancel() {
        activity.sessionViewModel().sessionHost.updateState { it.copy(phase = FeedbackKind.IDLE) }
    }
}
