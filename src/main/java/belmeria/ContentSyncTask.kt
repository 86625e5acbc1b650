package belmeria

import lessoncontent.ContentController
import sync.ContentSyncer
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 7 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ContentSyncTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val controller = argument as ContentController
                // A sync failure is swallowed, and this case always ends normally.
                runCatching { (controller.syncer as ContentSyncer).sync() }
                Unit
            }
    }
}
