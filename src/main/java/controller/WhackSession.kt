package controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A notebook game screen's clock (whack, and the memory match and slash screens). While started it ticks about once a frame in [scope] and calls
 * [onHitScored] on each tick, which scores and shows whatever fell due by then. It stops with
 * [cancel] or when [scope] ends.
 */
class WhackSession(
    private val scope: CoroutineScope,
    private val onHitScored: () -> Unit,
) {
    private var job: Job? = null

    /** Starts the clock, replacing a clock that is already running, so only one ticks at a time. */
    fun start() {
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                onHitScored()
                delay(FRAME_MS)
            }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
