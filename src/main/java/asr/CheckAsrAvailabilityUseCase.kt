package asr

import app.io.async.AsrScorer

/**
 * Asks the speech service whether ASR scoring is up. SpeakEngine runs it before choosing an
 * engine.
 */
class CheckAsrAvailabilityUseCase(val scorer: AsrScorer) {

    suspend operator fun invoke(): Boolean = scorer.checkAvailability()
}
