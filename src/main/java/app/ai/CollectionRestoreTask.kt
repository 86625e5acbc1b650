package app.ai

import kotlinx.coroutines.flow.update
import notebook.CollectionOrder
import notebook.CollectionsMessage
import notebook.CollectionsViewModel
import notebook.RestoreCollectionRequest
import notebookdata.SessionExpiredException
import sorting.SortKeys
import uitext.ResourceMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Index 23 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: restored a deleted collection (RestoreCollectionRequest) on a CollectionsViewModel. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class CollectionRestoreTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun restoreDeleted(): Any? {

        val request = payload as RestoreCollectionRequest
        val target = receiver as CollectionsViewModel
        val store = target.analytics
        val response = target.trashRepository.restore(
            request.deletedCollection.collectionKey
        )

        response.onSuccess { line ->
            store.logEvent(
                "vnb_collection_restore_result",
                mapOf("result" to "success")
            )
            target.collectionsState.update { state ->
                val collections = state.collections
                // If the restored id is already in the list, the state is returned unchanged, so
                // restoring twice never adds a duplicate.
                if (collections.any { it.id == line.id }) {
                    state
                } else {
                    // Pinned collections skip the stored position and are placed by re-sorting the
                    // whole list instead.
                    val list = if (line.pinnedAt != null) {
                        (collections + line).sortedWith(CollectionOrder(SortKeys(8), 0))
                    } else {
                        val mutable = collections.toMutableList()
                        // A restored collection goes back at its old position, clamped to the
                        // current list size. For example, position 7 in a list of 3 becomes index
                        // 3, an append.
                        mutable.add(request.position.coerceIn(0, mutable.size), line)
                        mutable
                    }
                    target.normalize(state.copy(collections = list), true)
                }
            }
        }

        val error = response.exceptionOrNull()
        if (error != null) {
            val expired = error is SessionExpiredException
            store.logEvent(
                "vnb_collection_restore_result",
                mapOf("result" to if (expired) "expired" else "network")
            )
            // A SessionExpiredException gets the expired message. Every other failure gets the
            // network message, matching the logged result.
            val messageRes = if (expired) 2131955336 else 2131955340
            target.postEffect(CollectionsMessage(ResourceMessage(messageRes)))
        }

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            23 -> {

                return restoreDeleted()
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
