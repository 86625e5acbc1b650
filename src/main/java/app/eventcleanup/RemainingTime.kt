package app.eventcleanup

/**
 * Time left on an offer countdown, split for a once-per-second ticker: the whole seconds left, the
 * delay until the next whole second (1000 ms when exactly on a second) and whether it has run out.
 * Built by OfferViewModel, OfferSessionViewModel and TimedTaskCoroutine from an end time.
 */
data class RemainingTime(
    val remainingSeconds: Int,
    val nextTickDelayMs: Long,
    val isFinished: Boolean,
)
