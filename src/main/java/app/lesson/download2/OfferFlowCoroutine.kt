package app.lesson.download2

import app.fetch.Destination
import kotlinx.coroutines.withContext

// Fetches the next offer step on the background dispatcher and applies it only if
// no newer run started meanwhile. The waiting flag is cleared at the end unless a
// STEP or ICON destination was handled.
internal suspend fun OfferViewModel.offerFlowCoroutine(version: Int, remaining: Int) {
    var disarmSpinner = true
    try {
        val timer = withContext(dispatcher) { nextTimerStep() }
        // A newer run changed timerVersion during the fetch; this result is dropped, but finally
        // still runs.
        if (version != timerVersion) return // superseded by a newer run
        when (timer.destination) {
            Destination.TIMER -> onTimerState(timer)
            Destination.STEP -> {
                isExpired = true
                disarmSpinner = false
                eventChannel.send(AnimationTask)
            }
            Destination.ICON -> {
                eventChannel.send(AdjustTracker)
                disarmSpinner = false
                analytics.tracker.trackEventWithParams("bf_icon_click", mapOf("stage" to "offer"))
            }
        }
    } finally {
        // Clears waiting only if remainingSeconds still equals this run's value.
        if (disarmSpinner && remaining == remainingSeconds) isWaiting = false
    }
}
