/*
 * Records 16 kHz mono 16-bit PCM from the microphone into memory and writes it as a WAV file in
 * the app's files directory. startRecording opens the AudioRecord and starts a worker thread.
 * finishRecording ends that thread, measures the take, boosts quiet audio and writes the file, and
 * stopRecording releases everything afterwards. On Android Q and later, a RecordingConfigCallback
 * and a direct query update clientSilenced; once it is true, it stays true until the next
 * startRecording.
 */
package app.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import app.dispatch12.ConfigChangeRunnable
import app.events.persistence.ContentMappers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.roundToInt

class WavRecorder @JvmOverloads constructor(
    context: Context,
    fileName: String = "azure_record.wav",
) {
    private val sampleRate = 16000
    private val channel = AudioFormat.CHANNEL_IN_MONO
    private val encoding = AudioFormat.ENCODING_PCM_16BIT
    val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, encoding)

    /**
     * Every take overwrites this same file.
     */
    private val outputFile = File(context.filesDir, fileName)

    var record: AudioRecord? = null
    private var thread: Thread? = null
    var pcmStream: ByteArrayOutputStream? = null

    var isRecording = false
    var clientSilenced: Boolean? = null
    private var callback: RecordingConfigCallback? = null

    /** Receives each recorded chunk's level and byte length while recording, when set. */
    @Volatile var scope: ((Int, Int) -> Unit)? = null

    private fun createAudioRecord(): AudioRecord {
        val audio = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate, channel, encoding,
            minBufferSize
        )
        // Registration is wrapped in runCatching, so a failure there still leaves a usable
        // AudioRecord.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            runCatching {
                val cb = RecordingConfigCallback(this, audio)
                callback = cb
                // The callback only updates a flag, so it runs on the thread that delivers it.
                audio.registerAudioRecordingCallback(Executor(Runnable::run), cb)
            }
        }
        return audio
    }
    fun startRecording() {
        // Reuses an AudioRecord left over from an earlier start; only stopRecording clears it.
        val record = record ?: createAudioRecord().also { record = it }
        // Throws IllegalStateException, which SpeakRecordEngine reports as an init failure.
        check(record.state == AudioRecord.STATE_INITIALIZED) { "AudioRecord not initialized" }

        isRecording = true
        pcmStream = ByteArrayOutputStream()
        clientSilenced = null
        record.startRecording()

        // Queried right after start, because the callback may not have fired yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            runCatching {
                val current = clientSilenced
                val silenced = record.activeRecordingConfiguration?.isClientSilenced
                clientSilenced = if (current == true) true else silenced ?: current
            }
        }

        // finishRecording clears isRecording and joins this thread before it reads pcmStream.
        thread = Thread(ConfigChangeRunnable(this, 19), "AzureAudioRecorder").also { it.start() }
    }

    fun stopRecording() {
        isRecording = false
        // Nulling the field first means the callback is unregistered at most once.
        callback?.let { cb ->
            callback = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                runCatching { record?.unregisterAudioRecordingCallback(cb) }
            }
        }
        record?.run {
            if (state == AudioRecord.STATE_INITIALIZED) stop()
            release()
        }
        record = null
        thread = null
        pcmStream = null
    }

    fun finishRecording(): File {
        // The join waits for the worker thread to end, so the buffer is complete before it is
        // read.
        isRecording = false
        thread?.join()
        thread = null

        record?.stop()

        val pcm = pcmStream?.toByteArray() ?: ByteArray(0)
        pcmStream = null
        byteCount = pcm.size
        // Stats are measured before the gain is applied, so they describe the raw input.
        val stats = analyzePeak(pcm)
        peakLevel = stats.peak
        silentPercent = stats.silentPercent
        leadingSilenceMs = stats.headSilentMs
        if (peakLevel != 0) {
            // Boost quiet input toward about 90% of full scale, with at most 12x gain.
            var gain = 29490f / peakLevel
            if (gain > 12f) gain = 12f
            if (gain > 1f) {
                var i = 0
                while (i + 1 < pcm.size) {
                    // Little-endian: the low byte is masked unsigned, and the high byte is
                    // sign-extended by toInt.
                    val sample = (pcm[i + 1].toInt() shl 8) or (pcm[i].toInt() and 0xFF)
                    val scaled = (sample * gain).roundToInt().coerceIn(-32768, 32767)
                    pcm[i] = (scaled and 0xFF).toByte()
                    pcm[i + 1] = ((scaled shr 8) and 0xFF).toByte()
                    i += 2
                }
            }
        }
        FileOutputStream(outputFile).use { out ->
            out.write(ByteArray(WAV_HEADER_SIZE))
            out.write(pcm)
        }

        writeWavHeader(outputFile)

        return outputFile
    }

    // Fills the header space reserved at the start of the file: PCM, mono, 16 kHz, 16-bit.
    private fun writeWavHeader(wavFile: File) {
        RandomAccessFile(wavFile, "rw").use { file ->
            val dataSize = file.length() - WAV_HEADER_SIZE
            file.seek(0L)
            file.writeBytes("RIFF")
            ContentMappers.writeIntLE(file, (36 + dataSize).toInt())
            file.writeBytes("WAVE")
            file.writeBytes("fmt ")
            // These are the standard fmt fields: chunk size 16, format 1 (PCM), one channel,
            // sample rate, byte rate 16000×2, block align 2 and 16 bits per sample.
            ContentMappers.writeIntLE(file, 16)
            ContentMappers.writeShortLE(file, 1)
            ContentMappers.writeShortLE(file, 1)
            ContentMappers.writeIntLE(file, 16000)
            ContentMappers.writeIntLE(file, 32000)
            ContentMappers.writeShortLE(file, 2)
            ContentMappers.writeShortLE(file, 16)
            file.writeBytes("data")
            ContentMappers.writeIntLE(file, dataSize.toInt())
        }
    }

    var byteCount: Int = 0
    var peakLevel: Int = 0
    /**
     * Starts at 100, so a recorder that never finished reads as fully silent.
     */
    var silentPercent: Int = 100
    var leadingSilenceMs: Int = 0

    /** The last take's measurements as one line, for speech error reports and upload logs. */
    fun toDetailString(): String =
        "bytes=$byteCount peak=$peakLevel silent=$silentPercent% head=${leadingSilenceMs}ms silenced=$clientSilenced"

    private fun analyzePeak(pcm: ByteArray): PeakStats {
        val totalSamples = pcm.size / 2
        // An empty or one-byte buffer reports 100% silent, zero peak and no leading silence.
        if (totalSamples == 0) return PeakStats(0, 100, 0)
        var peak = 0
        var silent = 0
        var head = 0
        var inHead = true
        var i = 0
        while (i + 1 < pcm.size) {
            val s = ((pcm[i + 1].toInt() shl 8) or (pcm[i].toInt() and 0xFF)).toShort().toInt()
            // Only exact zeros count as silent; head counts the zeros before the first nonzero
            // sample.
            if (s == 0) silent++ else inHead = false
            if (inHead) head++
            val a = abs(s)
            if (a > peak) peak = a
            i += 2
        }
        return PeakStats(
            peak = peak,
            silentPercent = silent * 100 / totalSamples,
            headSilentMs = head * 1000 / sampleRate,
        )
    }

    private companion object {
        const val WAV_HEADER_SIZE = 44
    }
}
