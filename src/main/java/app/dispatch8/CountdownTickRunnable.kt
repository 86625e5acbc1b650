package app.dispatch8

import countdown.Countdown

/**
 * Kind 22 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: counts a countdown.Countdown (in no file) down and releases or fails it. The lines are as they stood there.
 */
class CountdownTickRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
            val countdown = target as Countdown
            // The count is decremented under the lock. Reaching exactly 0 releases the countdown,
            // and going below 0 records an IllegalStateException as the failure. The inner lock is
            // the same monitor, which is reentrant.
            synchronized(countdown.lock) {
                if (!countdown.finished) {
                    val remaining = countdown.pendingCount - 1L
                    countdown.pendingCount = remaining
                    if (remaining <= 0L) {
                        if (remaining < 0L) {
                            val error = IllegalStateException()
                            synchronized(countdown.lock) {
                                countdown.failure = error
                            }
                        } else {
                            countdown.release()
                        }
                    }
                }
            }
    }
}
