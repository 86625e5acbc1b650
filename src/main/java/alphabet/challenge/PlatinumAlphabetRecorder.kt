package alphabet.challenge

import android.content.Context
import app.audio.WavRecorder
import app.command.PlatinumSpeechScore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Records the learner reading the challenge sentence into platinum_alpha_challenge.wav (16 kHz
 * mono WAV, through [engine]). The recorder's calls run on [dispatcher].
 */
class PlatinumAlphabetRecorder @Inject constructor(
    @ApplicationContext context: Context,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    val engine: WavRecorder = WavRecorder(
        context = context.applicationContext,
        fileName = "platinum_alpha_challenge.wav",
    )

    /** Set once the owner is cleared; a released recorder starts no new take. */
    @Volatile var released: Boolean = false

    /** The last finished take's file and its measurements, until the next take starts. */
    private var lastFile: File? = null
    private var lastDetail: String = ""

    /** Throws when no take can start: the recorder is released or the device has no 16 kHz mono PCM input. */
    suspend fun prepare() = withContext(dispatcher) {
        check(!released) { "recorder released" }
        check(engine.minBufferSize > 0) { "AudioRecord unsupported" }
    }

    /**
     * Opens the mic and starts a take; WavRecorder throws when the mic cannot be opened. The
     * returned score is the take's handle: a new, empty one for every take.
     */
    suspend fun start(): PlatinumSpeechScore = withContext(dispatcher) {
        check(!released) { "recorder released" }
        lastFile = null
        lastDetail = ""
        engine.startRecording()
        PlatinumSpeechScore(0, ArrayList())
    }

    /** Returns once the take has stopped recording; WavRecorder's own thread captures the audio. */
    suspend fun record(session: PlatinumSpeechScore) {
        while (engine.isRecording && !released) delay(RECORD_POLL_MS)
    }

    /** Finishes the take: the WAV file is written and kept for readRecording. No take, no change. */
    fun stop() {
        if (!engine.isRecording) return
        lastFile = engine.finishRecording()
        lastDetail = engine.toDetailString()
    }

    /** The last take's WAV file and its measurements line; throws when no take has finished. */
    fun readRecording(): Pair<File, String> {
        val file = lastFile?.takeIf { it.exists() } ?: throw IllegalStateException("no recording")
        return file to lastDetail
    }

    private companion object {
        const val RECORD_POLL_MS = 50L
    }
}
