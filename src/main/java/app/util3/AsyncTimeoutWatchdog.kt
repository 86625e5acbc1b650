package app.util3

import bytestream.Timeout
import bytestream.WatchdogThread
import java.util.concurrent.TimeUnit

/**
 * Moved from [MiscUtils] (app.util3): scheduleTimeout and awaitNextTimeout, okio's AsyncTimeout watchdog, library code that R8 merged in with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit.
 */
class AsyncTimeoutWatchdog {
    companion object {
        @JvmStatic
        fun scheduleTimeout(timeout: Timeout) {
            // The sentinel and the watchdog thread are created once, on the first scheduled
            // timeout. The thread is a daemon so it does not keep the process alive.
            if (Timeout.sentinel == null) {
                Timeout.sentinel = Timeout()
                val thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            val timeoutNanos = timeout.timeoutNanos
            val hasDeadline = timeout.hasDeadline
            // With both limits set, the earlier one wins. For example, a 5 s timeout with a
            // deadline 3 s away gives timeoutAt = now + 3 s.
            if (timeoutNanos != 0L && hasDeadline) {
                timeout.timeoutAt = minOf(timeoutNanos, timeout.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                timeout.timeoutAt = now + timeoutNanos
            } else {
                // Scheduling with neither a timeout nor a deadline is rejected.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                timeout.timeoutAt = timeout.deadlineNanoTime()
            }

            // Append to the heap, doubling its backing array when it is full.
            val queue = Timeout.queue
            // The heap is 1-based and slot 0 stays empty. Capacity 8 holds slots 1..7, so the
            // eighth timeout doubles the array to 16 before siftUp writes slot 8.
            val size = queue.size + 1
            queue.size = size
            val array = queue.array as Array<Timeout?>
            if (size == array.size) {
                val grown = arrayOfNulls<Timeout>(size * 2)
                array.copyInto(grown)
                queue.array = grown
            }
            queue.siftUp(size, timeout)
            // The new timeout ended up first in the heap: wake the watchdog.
            if (timeout.index == 1) {
                Timeout.condition.signal()
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): Timeout? {
            val queue = Timeout.queue
            // Slot 1 holds the timeout that falls due first.
            val nextTimeout = (queue.array as Array<Timeout?>)[1]
            // With an empty heap, the sentinel is returned only if it stayed empty for the whole
            // idle period. Null tells the caller to look again.
            if (nextTimeout == null) {
                val startNanos = System.nanoTime()
                Timeout.condition.await(Timeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Still empty after the idle wait: hand back the sentinel.
                return if ((queue.array as Array<Timeout?>)[1] == null && System.nanoTime() - startNanos >= Timeout.IDLE_TIMEOUT_NANOS) {
                    Timeout.sentinel
                } else null
            }

            val waitNanos = nextTimeout.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                // Returns null after waiting, because the head may have changed while waiting.
                Timeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The due timeout leaves the heap and is marked with state 2 before it is handed back.
            queue.remove(nextTimeout)
            nextTimeout.state = 2
            return nextTimeout
        }
    }
}
