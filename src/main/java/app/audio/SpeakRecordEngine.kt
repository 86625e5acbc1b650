/*
 * Drives one spoken-word attempt. start checks microphone permission and opens a WavRecorder; stop
 * finishes the take, rejects it when the mic gave no usable audio, and otherwise uploads the WAV
 * with the cleaned transcript and reports the score. Everything is reported through the
 * SpeechCallback: failures to onResult, scores to onResults, and a stop with nothing recording to
 * onCancel. The recorder field is the only recording state, and cancel clears it, so a second stop
 * reports onCancel.
 */
package app.audio

import android.content.Context
import app.util6.DataUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.MicPermissionHelper
import app.engine.RecognitionEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.LogHolder
import speech2.SpeechCallback
import speech2.SpeechError
import speech2.SpeechErrorCode
import speech2.HtmlCleaner
import app.tagged.TaggedDelegate
import speech2.EngineKind
import speech2.TaggedValue
import kotlin.math.roundToInt

class SpeakRecordEngine(
    context: BaseActivity,
    private val uploadAzureWavUseCase: TaggedDelegate,
    private val permissions: MicPermissionHelper,
    private val callback: SpeechCallback,
    audioStreamer: ((Int, Int) -> Unit)?,
) : RecognitionEngine {

    private val context: Context = context
    private val scope = audioStreamer

    private var recorder: WavRecorder? = null
    var transcript = ""
    var awaitingPermission = false

    override fun start() {
        if (permissions.hasRecordAudioPermission()) {
            startRecorder()
            return
        }
        // Without permission no recorder is opened here, and the flag stays true until cancel
        // clears it.
        awaitingPermission = true
        permissions.permissionLauncher.launch("android.permission.RECORD_AUDIO", null)
    }

    override fun stop() {
        val active = recorder
        // Nothing is recording, for example while still awaiting permission or after a failed
        // start, so the attempt is reported as cancelled.
        if (active == null) {
            cancel()
            callback.onCancel()
            return
        }
        val file = active.finishRecording()
        // These are read before cancel drops the recorder reference.
        val silentPct = active.silentPercent
        val silenced = active.clientSilenced
        val stats = active.toDetailString()
        cancel()

        if (!file.exists()) {
            callback.onResult(SpeechError(SpeechErrorCode.RECORDING_FILE_MISSING, stats))
            return
        }

        // A take is rejected when the system silenced the client or at least 99% of its samples
        // were exactly zero; an empty take counts as 100% silent.
        val micIssue = when {
            silenced == true -> SpeechErrorCode.MIC_NO_AUDIO
            silentPct >= 99 -> SpeechErrorCode.MIC_NO_AUDIO
            else -> null
        }
        if (micIssue != null) {
            val logger = LogHolder.logger
            logger.tag("SpeakEngine")
            logger.log("mic no audio: $stats")
            callback.onResult(SpeechError(micIssue, stats))
            return
        }

        val word = HtmlCleaner.cleanText(transcript)
        // The upload runs in a new main-thread scope that is not tied to this engine, so it still
        // reports after cancel or release.
        CoroutineScope(Dispatchers.Main).launch {
            val scored =
                uploadAzureWavUseCase.uploadVocabRecord(
                    context = context,
                    vocabulary = word,
                    recordingFile = file,
                    micDetail = stats,
                )
            // A failure goes to onResult; a score goes to onResults, as the other engines deliver it.
            val error = scored.error
            if (error != null) {
                callback.onResult(error)
                return@launch
            }
            // A score of 87.6 is reported as 88; a missing value gives null, and a missing tag
            // gives an empty list.
            val result = scored.data as TaggedValue?
            callback.onResults((result?.value?.delegate as Double?)?.roundToInt(), EngineKind.AZURE.display, listOfNotNull(result?.tag))
        }
    }

    override fun cancel() {
        awaitingPermission = false
        recorder?.stopRecording()
        recorder = null
    }

    override fun prepare() = Unit

    override fun release() {
        cancel()
    }

    fun startRecorder() {
        try {
            val active = WavRecorder(context)
            // Passes the optional level and length listener on to the recorder.
            active.scope = scope
            // Assigned before startRecording so that it can still be released if start
            // throws.
            recorder = active
            active.startRecording()
        } catch (error: Exception) {
            val logger = LogHolder.logger
            logger.tag("SpeakEngine")
            logger.log("record failed: ${error.message}")
            recorder?.let { failed -> runCatching { failed.stopRecording() } }
            recorder = null
            // IllegalStateException comes from WavRecorder's initialization check, so it maps to
            // RECORDER_INIT_FAILED; any other exception counts as a start failure.
            val code = if (error is IllegalStateException) SpeechErrorCode.RECORDER_INIT_FAILED else SpeechErrorCode.RECORDER_START_FAILED
            callback.onResult(SpeechError(code, DataUtils.sanitizeSnippet("${error.javaClass.simpleName} ${error.message.orEmpty()}")))
        }
    }
}
