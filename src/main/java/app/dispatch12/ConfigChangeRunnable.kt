package app.dispatch12

import app.audio.WavRecorder
import kotlin.math.abs

/**
 * The recording thread's body for [WavRecorder] (kind 19, the only one started in the app): while
 * the recorder is recording, it reads 16-bit PCM from its AudioRecord into the recorder's PCM
 * stream and hands each chunk's peak level and byte length to the recorder's streamer.
 */
class ConfigChangeRunnable(private val recorder: WavRecorder, private val kind: Int) : Runnable {
    override fun run() {
        val buffer = ByteArray(maxOf(recorder.minBufferSize, 2))
        while (recorder.isRecording) {
            // stopRecording() clears these on another thread, so a null ends the loop.
            val record = recorder.record ?: break
            val read = record.read(buffer, 0, buffer.size)
            if (read <= 0) continue
            val stream = recorder.pcmStream ?: break
            stream.write(buffer, 0, read)
            val streamer = recorder.scope ?: continue
            var peak = 0
            var i = 0
            while (i + 1 < read) {
                // Little-endian 16-bit samples, as analyzePeak reads them.
                val sample = ((buffer[i + 1].toInt() shl 8) or (buffer[i].toInt() and 0xFF)).toShort().toInt()
                if (abs(sample) > peak) peak = abs(sample)
                i += 2
            }
            streamer(peak, read)
        }
    }
}
