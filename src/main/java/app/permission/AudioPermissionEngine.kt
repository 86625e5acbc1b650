package app.permission

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.engine.RecognitionEngine
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.MicPermissionHelper
import speech2.EngineKind
import speech2.SpeechCallback
import speech2.SpeechError
import speech2.SpeechErrorCode

/**
 * SpeakEngine's GOOGLE engine: the platform speech recognizer. It asks for the microphone first
 * (SpeakEngine.onMicPermissionResult starts [recognizer] once granted), reports the recognised
 * texts through [callback], hands each recognizer error to [onGoogleError] (SpeakEngine's failure
 * count) and calls [gate] when the speaker stops talking.
 */
class AudioPermissionEngine(
    val activity: BaseActivity,
    val permissionHelper: MicPermissionHelper,
    private val callback: SpeechCallback,
    private val onGoogleError: (Any?) -> Any?,
    /** SpeakEngine's ASR health (CaseAction kind 0), as SpeakEngine hands it to this engine. */
    val healthCheck: () -> Any?,
    private val gate: () -> Unit,
    private val silenceTimeoutMs: Int?,
) : RecognitionEngine {

    val recognizer = GoogleRecognizer()

    override fun prepare() {
    }

    override fun start() {
        if (permissionHelper.hasRecordAudioPermission()) {
            recognizer.start()
            return
        }
        permissionHelper.permissionLauncher.launch("android.permission.RECORD_AUDIO")
    }

    override fun stop() {
        recognizer.speechRecognizer?.stopListening()
    }

    override fun cancel() {
        recognizer.speechRecognizer?.cancel()
    }

    override fun release() {
        recognizer.speechRecognizer?.destroy()
        recognizer.speechRecognizer = null
    }

    fun fail(code: SpeechErrorCode, detail: String?) {
        onGoogleError(code)
        callback.onResult(SpeechError(code, detail))
    }

    /** The platform recognizer, created on the first take and kept until [release]. */
    inner class GoogleRecognizer : RecognitionListener {
        var speechRecognizer: SpeechRecognizer? = null

        fun start() {
            if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
                fail(SpeechErrorCode.GOOGLE_RECOGNITION_UNAVAILABLE, null)
                return
            }
            val current = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(activity).also {
                it.setRecognitionListener(this)
                speechRecognizer = it
            }
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP")
                .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
            if (silenceTimeoutMs != null) {
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, silenceTimeoutMs.toLong())
            }
            try {
                current.startListening(intent)
            } catch (e: SecurityException) {
                fail(SpeechErrorCode.GOOGLE_START_SECURITY_EXCEPTION, e.message)
            } catch (e: Exception) {
                fail(SpeechErrorCode.GOOGLE_START_EXCEPTION, e.message)
            }
        }

        override fun onReadyForSpeech(params: Bundle?) {
            callback.onStart()
        }

        override fun onBeginningOfSpeech() {
        }

        override fun onRmsChanged(rmsdB: Float) {
        }

        override fun onBufferReceived(buffer: ByteArray?) {
        }

        override fun onEndOfSpeech() {
            gate()
        }

        override fun onError(error: Int) {
            val code = when (error) {
                SpeechRecognizer.ERROR_NETWORK -> SpeechErrorCode.GOOGLE_NETWORK
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> SpeechErrorCode.GOOGLE_NETWORK_TIMEOUT
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> SpeechErrorCode.GOOGLE_START_SECURITY_EXCEPTION
                SpeechRecognizer.ERROR_SERVER, SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> SpeechErrorCode.GOOGLE_RECOGNITION_UNAVAILABLE
                else -> SpeechErrorCode.UNKNOWN
            }
            fail(code, "google_error_$error")
        }

        override fun onResults(results: Bundle?) {
            val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
            callback.onResults(null, EngineKind.GOOGLE.display, texts)
        }

        override fun onPartialResults(partialResults: Bundle?) {
        }

        override fun onEvent(eventType: Int, params: Bundle?) {
        }
    }
}
