package belmeria

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import storage.SyncedDataStorage
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 19 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class SyncedDataEditTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val dataStorage = receiver as SyncedDataStorage
                val editLock = dataStorage.editLock
                // A nested edit throws here instead of deadlocking. The flag is set for the whole
                // edit and cleared in finally, so a transform that throws does not leave it set.
                if (editLock.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editLock.set(true)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val transform = argument as (MutablePreferences) -> Unit
                    dataStorage.dataStore.edit { preferences -> transform(preferences) }
                } finally {
                    editLock.set(false)
                }
            }
    }
}
