package syncwait

import app.dispatch.TaggedDelegateNotebookSync
import kotlinx.coroutines.CoroutineScope
import syrevel.HomeState
import syrevel.MigrationState

/** Waits for the notebook sync job in [status] to settle (TaggedDelegate kind 26's awaitSync, now in TaggedDelegateNotebookSync); the caller bounds the wait. */
class SyncWaitBlock(
    private val delegate: TaggedDelegateNotebookSync,
    private val status: MigrationState,
) : suspend (CoroutineScope) -> HomeState? {
    override suspend fun invoke(scope: CoroutineScope): HomeState? = TaggedDelegateNotebookSync.awaitSync(delegate, status)
}
