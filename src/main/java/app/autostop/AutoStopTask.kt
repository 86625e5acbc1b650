package app.autostop

import app.functions.SpeakEngine
import app.holder.VariantHolder
import app.level.PcmLevelTracker
import kotlinx.coroutines.delay
import speech2.SpeechAutoStopConfig

/**
 * Watches one speaking request's levels (its [VariantHolder]: index = request id, payload = its
 * [PcmLevelTracker]) and tells the engine to stop once the user has been quiet for the config's
 * silence after speech, or the recording reached the config's maximum length. SpeakEngine cancels
 * it when the request ends or is replaced.
 */
class AutoStopTask(
    private val config: SpeechAutoStopConfig,
    private val engine: SpeakEngine,
    private val request: VariantHolder,
) {
    suspend fun run() {
        val tracker = request.payload as PcmLevelTracker
        while (true) {
            delay(POLL_MS)
            if (tracker.silenceAfterSpeechMs() >= config.silenceAfterSpeechMs ||
                tracker.recordedMs() >= config.maxRecordingMs
            ) {
                engine.onSilenceDetected(request.index)
                return
            }
        }
    }

    private companion object {
        const val POLL_MS = 100L
    }
}
