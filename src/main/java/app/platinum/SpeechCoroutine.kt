package app.platinum

import app.audio.WavRecorder
import app.io.async.AsrScorer
import app.logging.LogHolder
import app.speech2.SpeechEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import speech2.AsrResult
import speech2.EngineKind
import speech2.SpeechError
import speech2.SpeechErrorCode
import kotlin.math.roundToInt

/**
 * The two launches of [SpeechEngine], the server-ASR engine. With a recorder and a prompt (stop) it finishes that
 * take and scores it against the prompt with the ASR scorer the engine's scoreWithAsrUseCase holds; without them
 * (prepare) it builds the recorder for the next take ahead of time. [generation] is the engine's generation at launch:
 * a cancel in between bumps it, and the late result is then dropped.
 */
class SpeechCoroutine(
    private val engine: SpeechEngine,
    private val generation: Int,
    private val recorder: WavRecorder? = null,
    private val prompt: String? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val take = recorder
        if (take == null) prepare() else finish(take, prompt.orEmpty())
    }

    private suspend fun prepare() {
        val prepared = withContext(engine.ioDispatcher) { engine.recorderFactory() }
        engine.preparing = false
        // Kept only while nothing cancelled, started or stopped in the meantime.
        if (engine.generation != generation || engine.recorder != null || engine.stopping) return
        engine.recorder = prepared
    }

    private suspend fun finish(take: WavRecorder, text: String) {
        val file = try {
            withContext(engine.ioDispatcher) { take.finishRecording() }
        } finally {
            // The take is over either way: the next start builds a fresh recorder.
            take.stopRecording()
            if (engine.recorder === take) engine.recorder = null
            engine.stopping = false
        }
        if (engine.generation != generation) return
        // Read as the Azure engine reads them: no file, or a silenced / all-zero take, is reported as such.
        val stats = take.toDetailString()
        if (!file.exists()) {
            engine.callback.onResult(SpeechError(SpeechErrorCode.RECORDING_FILE_MISSING, stats))
            return
        }
        if (take.clientSilenced == true || take.silentPercent >= 99) {
            val logger = LogHolder.logger
            logger.tag("SpeakEngine")
            logger.log("mic no audio: $stats")
            engine.callback.onResult(SpeechError(SpeechErrorCode.MIC_NO_AUDIO, stats))
            return
        }
        val scored = (engine.scoreWithAsrUseCase.payload as AsrScorer).scoreAsr(file, text)
        if (engine.generation != generation) return
        val error = scored.error
        if (error != null) {
            engine.callback.onResult(error)
            return
        }
        val result = scored.data as AsrResult?
        // The score is the server's total percentage; the recognized text is the one result.
        engine.callback.onResults(result?.totalPercentage?.roundToInt(), EngineKind.ASR.display, listOfNotNull(result?.text))
    }
}
