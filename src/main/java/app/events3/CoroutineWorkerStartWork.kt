package app.events3

import androidx.work.CoroutineWorker

/**
 * Moved from [SuspendTask] (app.events3) kind 17: WorkManager's CoroutineWorker startWork body (the served library runs its own). Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class CoroutineWorkerStartWork(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            17 -> {
                val worker = target as CoroutineWorker
                try {
                    // Every Throwable, CancellationException included, goes to the future instead
                    // of being rethrown, so this body returns Unit either way.
                    val result = worker.doWork()
                    worker.future.h(result)
                } catch (e: Throwable) {
                    worker.future.i(e)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
