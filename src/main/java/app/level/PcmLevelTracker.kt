package app.level

/**
 * Levels of one speaking request's recording, fed chunk by chunk from the recorder thread
 * (SpeakEngine.onPcmChunk) and read by the request's AutoStopTask: how long has been recorded,
 * whether speech was heard, and how long it has been quiet since the last loud chunk.
 */
class PcmLevelTracker {
    private var recordedMs = 0L
    private var speechHeard = false
    private var silenceMs = 0L

    /** [level] is the chunk's peak sample, [length] its size in bytes of 16 kHz mono 16-bit PCM. */
    @Synchronized
    fun add(level: Int, length: Int) {
        val chunkMs = length * 1000L / BYTES_PER_SECOND
        recordedMs += chunkMs
        if (level >= SPEECH_LEVEL) {
            speechHeard = true
            silenceMs = 0L
        } else if (speechHeard) {
            // Quiet before the first speech is not counted: the user may take a moment to start.
            silenceMs += chunkMs
        }
    }

    @Synchronized
    fun recordedMs(): Long = recordedMs

    /** Time quiet since speech was last heard; 0 while nothing has been said yet. */
    @Synchronized
    fun silenceAfterSpeechMs(): Long = if (speechHeard) silenceMs else 0L

    private companion object {
        // The recorder records 16 kHz mono 16-bit PCM (WavRecorder).
        const val BYTES_PER_SECOND = 16000 * 2
        // Peak sample (of 32767) from which a chunk counts as speech.
        const val SPEECH_LEVEL = 1500
    }
}
