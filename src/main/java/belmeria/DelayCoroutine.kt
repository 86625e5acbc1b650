/*
 * Suspends the calling coroutine for the configured number of milliseconds.
 */
package belmeria

import kotlinx.coroutines.delay

class DelayCoroutine(private val delayMillis: Long) {

    suspend fun run() {
        delay(delayMillis)
    }

}
