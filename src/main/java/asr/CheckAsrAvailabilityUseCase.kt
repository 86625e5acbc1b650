package asr

import app.io.async.AsrScorer
import javax.inject.Inject

/**
 * Asks the speech service whether ASR scoring is up. SpeakEngine runs it before choosing an
 * engine.
 */
class CheckAsrAvailabilityUseCase @Inject constructor(val scorer: AsrScorer) {

    suspend operator fun invoke(): Boolean = scorer.checkAvailability()
}
