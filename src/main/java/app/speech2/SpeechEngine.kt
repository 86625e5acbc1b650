/*
 * Drives microphone capture for a RecognitionEngine through a WavRecorder. start checks
 * record-audio permission and either records at once or sets recordingRequested and launches the
 * permission request. stop passes the live recorder, the generation at that moment and the cleaned
 * transcript to a SpeechCoroutine on the main dispatcher. prepare launches a SpeechCoroutine ahead
 * of time when nothing is active. The recording, stopping and preparing flags and the generation
 * counter are shared with that coroutine and decide which calls may act.
 */
package app.speech2

import android.Manifest
import app.audio.WavRecorder
import app.platinum.SpeechCoroutine
import app.util6.DataUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.MicPermissionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.LogHolder
import speech2.FileFetcher
import speech2.HtmlCleaner
import speech2.SpeechCallback
import speech2.SpeechError
import speech2.SpeechErrorCode
import app.engine.RecognitionEngine

class SpeechEngine(
    context: BaseActivity,
    internal val scoreWithAsrUseCase: AlphabetDataSource,
    private val permissions: MicPermissionHelper,
    internal val callback: SpeechCallback,
    private val androidApi: () -> FileFetcher?,
    private val audioStreamer: ((Int, Int) -> Unit)?,
) : RecognitionEngine {

    /**
     * Each call builds a new WavRecorder bound to the activity context.
     */
    internal val recorderFactory = { WavRecorder(context) }
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    internal var recorder: WavRecorder? = null
    var recordingRequested = false
    private var recording = false
    internal var stopping = false
    /**
     * Incremented by every cancel; each SpeechCoroutine receives the value it had at launch.
     */
    internal var generation = 0
    internal var preparing = false
    var transcript: String = ""

    /**
     * Returns at once when already recording. An idle recorder is reused, but while a take is
     * stopping, a new recorder replaces it in the recorder field.
     */
    fun startRecorder() {
        if (recording) return
        // Kept so the failure path leaves alone the recorder that the pending take still holds.
        val finishingRecorder = if (stopping) recorder else null
        try {
            // While a take is being finished, a fresh recorder is always created.
            val activeRecorder = if (stopping) null else recorder
            if (activeRecorder != null) {
                activeRecorder.scope = audioStreamer
                activeRecorder.startRecording()
            } else {
                val newRecorder = recorderFactory() as WavRecorder
                recorder = newRecorder
                newRecorder.scope = audioStreamer
                newRecorder.startRecording()
            }
            // Set only after startRecording returns, so a start that throws leaves recording false
            // and a later start can try again.
            recording = true
        } catch (e: Exception) {
            val logger = LogHolder.logger
            logger.tag("SpeakEngine")
            logger.error("record failed: ${e.message}")
            // A recorder that failed to start is stopped and dropped, but the recorder that is
            // still finishing is left in place.
            if (recorder !== finishingRecorder) {
                recorder?.stopRecording()
                recorder = null
            }
            // IllegalStateException maps to RECORDER_INIT_FAILED and any other exception to
            // RECORDER_START_FAILED, with a sanitized snippet of the class name and message.
            callback.onResult(
                SpeechError(
                    if (e is IllegalStateException) SpeechErrorCode.RECORDER_INIT_FAILED else SpeechErrorCode.RECORDER_START_FAILED,
                    DataUtils.sanitizeSnippet("${e.javaClass.simpleName} ${e.message.orEmpty()}"),
                ),
            )
        }
    }

    override fun start() {
        if (permissions.hasRecordAudioPermission()) {
            startRecorder()
        } else {
            recordingRequested = true
            permissions.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO, null)
        }
    }

    /**
     * When nothing is recording, stop acts as cancel followed by an onCancel callback.
     */
    override fun stop() {
        val activeRecorder = recorder
        if (activeRecorder != null && recording) {
            recording = false
            recordingRequested = false
            // stopping stays true after this method returns; cancel and prepare both check it.
            stopping = true
            val myGen = generation
            val cleanedPrompt = HtmlCleaner.cleanText(transcript)
            CoroutineScope(mainDispatcher).launch(block = SpeechCoroutine(this, myGen, activeRecorder, cleanedPrompt))
        } else {
            cancel()
            callback.onCancel()
        }
    }

    /**
     * Clears the request and recording flags and bumps generation. While a take is stopping, the
     * recorder is kept rather than stopped.
     */
    override fun cancel() {
        recordingRequested = false
        recording = false
        generation++
        if (stopping) return
        recorder?.stopRecording()
        recorder = null
    }

    override fun release() {
        cancel()
    }

    /**
     * Returns early when recording, stopping, holding a recorder, already preparing or lacking
     * permission. Otherwise it sets preparing and launches a SpeechCoroutine that is given only
     * the engine and the generation.
     */
    override fun prepare() {
        if (recording || stopping || recorder != null || preparing) return
        if (!permissions.hasRecordAudioPermission()) return
        preparing = true
        val myGen = generation
        CoroutineScope(mainDispatcher).launch(block = SpeechCoroutine(this, myGen))
    }
}
