package syncwait

import app.dispatch.TaggedDelegate
import kotlinx.coroutines.CoroutineScope
import syrevel.HomeState
import syrevel.MigrationState

/** Waits for the notebook sync job in [status] to settle (TaggedDelegate.awaitSync); the caller bounds the wait. */
class SyncWaitBlock(
    private val delegate: TaggedDelegate,
    private val status: MigrationState,
) : suspend (CoroutineScope) -> HomeState? {
    override suspend fun invoke(scope: CoroutineScope): HomeState? = TaggedDelegate.awaitSync(delegate, status)
}
