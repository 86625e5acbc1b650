package belmeria

import android.net.Uri
import importing.ImportModule
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 14 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ImportFromUriTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                (receiver as ImportModule).importer.importFrom(argument as Uri)
                Unit
            }
    }
}
