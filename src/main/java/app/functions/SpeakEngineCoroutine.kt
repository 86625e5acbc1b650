/*
 * Runs the ASR availability check, saves its result and finish time on the SpeakEngine, and lets
 * start() suspend until the construction-time check completes.
 */
package app.functions

import android.os.SystemClock
import app.io.async.AsrScorer
import timber.log.Timber

private const val TAG = "SpeakEngine"

suspend fun SpeakEngine.checkHealth(): Boolean {
    val result: Boolean = checkAsrAvailabilityUseCase()

    healthy = result
    lastHealthCheckMs = SystemClock.elapsedRealtime()

    Timber.tag(TAG).d("health=$result")
    return result
}

suspend fun SpeakEngine.awaitHealthJob() {
    healthJob.join()
}
