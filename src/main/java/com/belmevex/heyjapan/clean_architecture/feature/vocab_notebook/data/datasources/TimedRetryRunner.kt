package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class TimedRetryRunner(
    val repository: ClipPlayerHolder,
    private val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
) {
    /**
     * Runs [block] with a completion callback and waits up to five seconds for that callback.
     * [onTimeout] runs when the wait times out or the call is cancelled; cancellation is rethrown.
     */
    suspend fun run(onTimeout: () -> Unit, block: suspend (() -> Unit) -> Unit) {
        // The callback may fire before the wait begins; the deferred keeps that completion so
        // await returns at once.
        val completed = CompletableDeferred<Unit>()
        try {
            block { completed.complete(Unit) }
            // A null result means the callback did not complete within 5000 ms; exceptions from
            // block propagate without onTimeout.
            val result = withTimeoutOrNull(5000L) { completed.await() }
            if (result == null) {
                onTimeout()
            }
        } catch (e: CancellationException) {
            onTimeout()
            throw e
        }
    }
}
