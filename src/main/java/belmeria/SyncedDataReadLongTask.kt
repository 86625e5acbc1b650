package belmeria

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull
import storage.SyncedDataStorage
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 20 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class SyncedDataReadLongTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                // Returns the stored value, or -1L when the data stream ends without a value or
                // the key is absent. A stored -1L looks the same as a missing one.
                val preferences = (receiver as SyncedDataStorage).dataStore.data.firstOrNull()
                if (preferences != null) {
                    @Suppress("UNCHECKED_CAST")
                    val value = preferences[argument as Preferences.Key<Any>]
                    if (value != null) {
                        return value
                    }
                }
                -1L
            }
    }
}
