package speech

import app.model2.RecordState
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import speech2.SpeechCallback
import speech2.SpeechError

/**
 * The lesson's speech events, applied to the lesson's record state: listening moves it from IDLE
 * to RECORDING, the end of speech on to SCORING, an error or a cancel back to IDLE. A result is
 * stored for the current question: its best text, its attempt score (read by the answer analytics)
 * and its pronunciation score.
 */
class LessonSpeechCallbacks(private val activity: LessonActivity) : SpeechCallback {

    override fun onStart() {
        activity.lessonViewModel.startRecording()
    }

    override fun onEnd() {
        activity.lessonViewModel.stopRecording()
    }

    // SpeakEngine.onResult passes the score, the engine's name and the recognised texts, best
    // first (one text for the ASR and Azure engines).
    override fun onResults(num: Int?, str: String?, list: MutableList<Any?>?) {
        val viewModel = activity.lessonViewModel
        val text = list?.firstOrNull() as? String
        if (text != null) {
            viewModel.recognizedText = text
        }
        viewModel.feedbackText = str
        val question = viewModel.currentQuestion()
        viewModel.saveAttemptScore(num, question?.questionId)
        if (num != null) {
            viewModel.recordPronunciationScore(question, num, true)
        }
    }

    override fun onResult(speechError: SpeechError?) {
        activity.lessonViewModel.onRecognizeError()
    }

    override fun onError2(str: String?, num: Int?, str2: String?) {
        activity.lessonViewModel.onRecognizeError()
    }

    override fun onCancel() {
        activity.lessonViewModel.recordState.value = RecordState.IDLE
    }
}
