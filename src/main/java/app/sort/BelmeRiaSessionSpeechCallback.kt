package app.sort

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import notebook.RecorderStatus
import speech.RecordingResult
import speech2.SpeechCallback
import speechinput.RecognizerSession
import statechange.SessionStateUpdate

/**
 * The speech-recognition callback role of the R8-merged app.sort.CallbackAdapter (BelmeRiaSessionActivity's
 * speech controller, and a RecognizerSession's error detach), moved here because nothing in the tree
 * creates it: no creation of app.sort.CallbackAdapter passes a BelmeRiaSessionActivity or a
 * RecognizerSession, and its overrides are another version of speech2.SpeechCallback. The lines are
 * as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class BelmeRiaSessionSpeechCallback(@JvmField var target: Any?) : SpeechCallback {

    public override fun onTextResult(text: String, pos: Int?, partial: String?) {
        val activity = target as BelmeRiaSessionActivity
        activity.sessionViewModel().speechController.submitResult(pos, partial, com.bumptech.glide.BindingHelpers.singletonList(text))
    }

    public override fun onSpeechStart() {
    }

    /**
     * Nothing is evaluated without a current card. A null sessionInfo yields a blank prompt, which
     * keeps the stored one.
     */
    public override fun onRecordingCompleted(config: RecordingResult) {
        val session = target as BelmeRiaSessionActivity
        val viewModel = session.sessionViewModel()
        val prompt = session.sessionInfo?.promptText().orEmpty()
        val recorder = viewModel.speechController
        val card = recorder.currentCard() ?: return
        // A blank prompt falls back to the one already stored
        val resolvedPrompt = if (prompt.isBlank()) recorder.prompt else prompt
        // The prompt is stored before launching because launchEvaluation reads recorder.prompt.
        recorder.prompt = resolvedPrompt
        recorder.launchEvaluation(
            recorder.repository.evaluate(card, emptyList(), null, config),
            recorder.prompt
        )
    }

    public override fun onSpeechEnd() {
        val session = target as BelmeRiaSessionActivity
        val recorder = session.sessionViewModel().speechController
        // card is only a guard, so the state update is skipped when no card is current.
        val card = recorder.currentCard() ?: return
        recorder.updateState(SessionStateUpdate(14))
    }

    public override fun onCancel() {
        val session = target as BelmeRiaSessionActivity
        val recorder = session.sessionViewModel().speechController
        // Same guard and update as onSpeechEnd.
        val card = recorder.currentCard() ?: return
        recorder.updateState(SessionStateUpdate(14))
    }

    public override fun onError() {
        val provider = target as RecognizerSession
        // Detaching the listener means later recognizer events reach no one.
        provider.listener = null
    }

    public override fun onResults(pos: Int?, partial: String?, raw: List<String>) {
        val session = target as BelmeRiaSessionActivity
        session.sessionViewModel().speechController.submitResult(pos, partial, raw)
    }

    public override fun onSilenceTimeout() {
        val session = target as BelmeRiaSessionActivity
        val recorder = session.sessionViewModel().speechController
        val state = recorder.currentState()
        // Stops only while recording. A null state is ignored.
        if (state?.status == RecorderStatus.RECORDING) {
            recorder.stopRecording()
        }
    }
}
