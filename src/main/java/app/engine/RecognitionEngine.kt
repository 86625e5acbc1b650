package app.engine

/**
 * One speech engine that SpeakEngine drives for a take (Google recognizer, Azure WAV upload or
 * ASR scoring): prepare warms it up, start begins recording, stop finishes the take and reports
 * its result, cancel drops the take, release frees the engine.
 */
interface RecognitionEngine {
    fun prepare()
    fun start()
    fun stop()
    fun cancel()
    fun release()
}
