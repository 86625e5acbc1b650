package app.practice

import app.command.CardType

/**
 * Runs the delayed touchpoint work of the touchpoint view model.
 *
 * @property owner the touchpoint view model
 * @property touchpoint the touchpoint
 * @property delayMillis the requested delay
 */
class DelayedSaveJob(
    private val owner: TouchpointViewModel,
    private val touchpoint: CardType,
    private val delayMillis: Long,
) {
    /** Counts the touchpoint for the delay and records the count. */
    suspend fun updateCount() {
        val count = owner.countSource.count(touchpoint, delayMillis)
        owner.touchpointCounts.record(touchpoint, count)
    }

    /** Evaluates the daily trigger for the touchpoint. */
    suspend fun run() {
        // Text to speech is always disabled for this trigger.
        owner.attemptGate.evaluateDailyTrigger(
            touchpoint = touchpoint,
            delayMillis = delayMillis,
            allowTts = false,
        )
    }
}
