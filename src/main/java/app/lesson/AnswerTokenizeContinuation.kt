package app.lesson

import app.vocab.notebook2.VocabSyncManager

/**
 * Runs block only while attempt is current and guard holds; the permit is released even on a
 * throw.
 */
private suspend fun VocabSyncManager.withAttemptPermit(
    attempt: Int,
    guard: () -> Boolean,
    block: suspend () -> Unit
): Boolean {
    semaphore.acquire()
    return try {
        val accepted = attemptCounter.get() == attempt && guard()
        if (accepted) {
            block()
        }
        accepted
    } finally {
        semaphore.release()
    }
}

/**
 * The job VocabSyncManager.syncBatch starts for one item: [operationBlock] runs under the
 * manager's permit while [capturedAttempt] is still current and [retryFunc] answers true; the job
 * result tells whether it ran.
 */
class AnswerTokenizeContinuation(
    private val syncer: VocabSyncManager,
    private val capturedAttempt: Int,
    private val retryFunc: () -> Any?,
    private val operationBlock: app.vocab.notebook2.SyncItemContinuation,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Boolean =
        syncer.withAttemptPermit(capturedAttempt, { retryFunc() == true }) { operationBlock() }
}
