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
