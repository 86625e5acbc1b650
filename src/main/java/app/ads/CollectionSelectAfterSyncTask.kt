package app.ads

import belmeria.CollectionDetailViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * The default case of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here
 * beside it because nothing in the tree creates it: no creation passes an index outside 0..28 (the tree builds
 * kind 8 - blackfriday3 ClickActionHandler - and kind 20 only). It waits on another version's
 * CollectionDetailViewModel.syncBarrier and selects a collection (onCollectionSelected); the tree's
 * CollectionDetailViewModel has neither. The lines are as they stood there.
 */
class CollectionSelectAfterSyncTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            else -> {
                // Any caseIndex outside 0..28 runs this body. Failures other than cancellation while
                // waiting on the barrier are ignored, so the collection is selected unless cancelled.
                val viewModel = extraArg as CollectionDetailViewModel
                runCatching { viewModel.syncBarrier.await() }
                    .onFailure { if (it is CancellationException) throw it }
                viewModel.onCollectionSelected(stringArg as String)
                Unit
            }
        }
    }
}
