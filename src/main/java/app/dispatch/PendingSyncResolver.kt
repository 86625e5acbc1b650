package app.dispatch

import repositories.SyncRepository
import sync.NoPendingSync
import sync.PendingSync
import sync.SyncJob
import sync.SyncOutcome
import sync.SyncStatus
import sync.SyncTimedOut
import syncwait.SyncWaitBlock
import app.vocab.notebook2.NotebookRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Moved from app.dispatch.TaggedDelegate tag 26 (constructor(SyncRepository, NotebookRepository), fetchActive,
 * resolveState and the companion's awaitSync): waits for the notebook's server sync job. Nothing in the tree creates
 * tag 26; only the orphan compiled continuations app/session3/AccountContinuation.java and RefreshContinuation.java
 * name its members, and repositories.SyncRepository, sync.* and syncwait.SyncWaitBlock are in no file.
 */
class PendingSyncResolver {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(repository: SyncRepository, notebook: NotebookRepository) {
        this.tag = 26
        this.primary = repository
        this.secondary = notebook
    }

    suspend fun fetchActive(): SyncJob? {
        val notebook = this.secondary as NotebookRepository
        // A failed fetch is treated the same as having no job.
        val job = notebook.fetchSyncJob().getOrNull()
        if (job != null && !job.isCompleted) {
            return job
        }
        return null
    }

    suspend fun resolveState(job: SyncJob, notify: Boolean): SyncOutcome {
        // The status is null when `notify` is false or the job has already completed, and then the
        // job is returned as pending without waiting.
        val status = if (notify && !job.isCompleted) job.status else null
        if (status == null) {
            return PendingSync(job)
        }
        // Statuses other than NONE, RUNNING and FAILED are reported to the repository and returned
        // at once. Only those three wait, for at most 10 seconds, and running out of time gives
        // SyncTimedOut.
        if (status != SyncStatus.NONE && status != SyncStatus.RUNNING && status != SyncStatus.FAILED) {
            val repository = this.primary as SyncRepository
            repository.notifyStatus(status)
            return PendingSync(job)
        }
        val outcome = withTimeoutOrNull(
            10000L,
            SyncWaitBlock(this, status, null, 2) as suspend CoroutineScope.() -> SyncOutcome?
        )
        return outcome ?: SyncTimedOut
    }

    companion object {
        @JvmStatic
        suspend fun awaitSync(delegate: TaggedDelegate, status: SyncStatus): SyncOutcome {
            if (status != SyncStatus.RUNNING) {
                val decision = (delegate.primary as SyncRepository).decide(status)
                when (decision.ordinal) {
                    0 -> {
                        val job = delegate.fetchActive()
                        if (job != null) {
                            return PendingSync(job)
                        }
                        return NoPendingSync
                    }
                    1 -> {
                        // Falls through to polling below
                    }
                    2 -> return NoPendingSync
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Poll every two seconds while the job is still in progress
            delay(2000L)
            var job = delegate.fetchActive()
            // The loop keeps polling while the job stays RUNNING or NONE, with no limit inside
            // this method, so any bound must come from the calling coroutine. FAILED ends with
            // NoPendingSync, any other status returns the job, and a missing or completed job also
            // ends with NoPendingSync.
            while (job != null) {
                when (job.status) {
                    SyncStatus.RUNNING, SyncStatus.NONE -> {
                        delay(2000L)
                        job = delegate.fetchActive()
                    }
                    SyncStatus.FAILED -> break
                    else -> return PendingSync(job)
                }
            }
            return NoPendingSync
        }
    }
}
