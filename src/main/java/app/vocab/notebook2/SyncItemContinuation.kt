/*
 * Runs the fetch for one item key and picks the path by kind: kind 1 runs a task on the source
 * store's I/O dispatcher, while kind 0 and every other value prefetch the key through the owner's
 * word source.
 */
package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask
import kotlinx.coroutines.withContext

class SyncItemContinuation(
    private val owner: VocabSyncManager,
    private val itemId: String,
    private val kind: Int
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val source = owner.wordSource
                // The single key is wrapped in a one-element list because prefetchAll takes a
                // list.
                source.prefetchAll(
                    listOf(itemId),
                    Long.MAX_VALUE
                )
            }

            1 -> {
                val source = owner.sourceStore
                // withContext suspends until the task finishes on ioDispatcher, and its result is
                // discarded.
                withContext(
                    source.ioDispatcher,
                    BelmeRiaTask(source, itemId, null, 3) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                )
            }

            else -> {
                val source = owner.wordSource
                source.prefetchAll(
                    listOf(itemId),
                    Long.MAX_VALUE
                )
            }
        }
    }
}
