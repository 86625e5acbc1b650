package app.dispatch

import app.vocab.notebook2.VocabSyncRepository2 as NotebookRepository
import repositories.SyncRepository
import sync.NoPendingSync
import syrevel.Ready as PendingSync
import syrevel.NotebookHome as SyncJob
import syrevel.HomeState as SyncOutcome
import syrevel.MigrationState as SyncStatus
import sync.SyncTimedOut
import syncwait.SyncWaitBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Moved from TaggedDelegate kind 26: the notebook migration sync wait (constructor(SyncRepository, NotebookRepository),
 * fetchActive, resolveState and awaitSync; only the decompiled frames in app/session3, left out for good, called them).
 * Nothing in the tree creates TaggedDelegate with 26 (repositories.SyncRepository is in no file).
 * The lines are as they stood there.
 */
class TaggedDelegateNotebookSync {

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
        val job = notebook.loadHomeData().getOrNull()
        if (job != null && !job.isFromCache) {
            return job
        }
        return null
    }

    suspend fun resolveState(job: SyncJob, notify: Boolean): SyncOutcome {
        // The status is null when `notify` is false or the job has already completed, and then the
        // job is returned as pending without waiting.
        val status = if (notify && !job.isFromCache) job.migrationState else null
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
            SyncWaitBlock(this, status) as suspend CoroutineScope.() -> SyncOutcome?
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
                when (job.migrationState) {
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
