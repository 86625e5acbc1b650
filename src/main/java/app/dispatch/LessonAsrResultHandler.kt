package app.dispatch

import asr.AsrError
import asr.AsrErrorKind
import asr.AsrTranscript
import lesson.LessonHost
import recognition.SpeechRecognizer
import recognition.SpeechTracker
import recording.RecordingFileBlock
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File

/**
 * handleAsrResult(skipRecognition, language, recognizer, host), a lesson's server ASR step, of app.dispatch.TaggedDelegate, moved here: nothing calls it; it reads another version's LessonActivity and ASR types not in the tree.
 * The lines are as they stood there.
 */
class LessonAsrResultHandler(var primary: Any?, var secondary: Any?) {
    suspend fun handleAsrResult(
        skipRecognition: Boolean,
        language: String,
        recognizer: SpeechRecognizer?,
        host: LessonHost
    ): Boolean {
        // With no recognizer the method returns false and the recorder and tracker are left
        // untouched.
        if (recognizer == null) {
            return false
        }

        val activity = host.activity as LessonActivity
        // The recorder is stopped before tracking starts and released afterwards. This happens
        // even when recognition is skipped.
        activity.recorder().stop()
        activity.speechTracker().start(activity.trackingKey())
        val lessonActivity = host.activity as LessonActivity
        lessonActivity.speechTracker().mode = SpeechTracker.modeOf("asr")
        lessonActivity.recorder().release()

        if (skipRecognition) {
            return true
        }

        // For this instance `secondary` holds the dispatcher on which the recording file is
        // produced.
        val file = withContext(
            this.secondary as CoroutineDispatcher,
            RecordingFileBlock(this, null, 27) as suspend CoroutineScope.() -> File
        )
        val result = recognizer.recognize(file, language)
        val transcript = result.data as AsrTranscript?
        val text = transcript?.text

        // Missing or blank text counts as a failure. The recognizer's error is used, or
        // ASR_EMPTY_TEXT when none was given.
        if (text != null && !text.isBlank()) {
            val confidence = (result.data as AsrTranscript).confidence
            // The confidence is truncated toward zero.
            val score = if (confidence != null) confidence.toInt() else null
            (host.activity as LessonActivity).speechController.showResult(BindingHelpers.singletonList(text), score)
        } else {
            val err = result.error ?: AsrError(AsrErrorKind.ASR_EMPTY_TEXT, null)
            (host.activity as LessonActivity).asrError.emit(err)
        }

        return true
    }
}
