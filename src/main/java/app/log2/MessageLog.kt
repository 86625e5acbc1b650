/*
 * Keeps an in-memory, newest-first list of leveled, tagged messages, at most 200 entries, exposed
 * as a StateFlow of immutable snapshots. Writes and clears share the object's lock, and nothing is
 * recorded while enabled is false.
 */
package app.log2

import app.debug3.DebugLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object MessageLog {

    private val _messages = MutableStateFlow<List<DebugLog>>(emptyList())
    val messagesFlow: StateFlow<List<DebugLog>> = _messages

    @Volatile
    var enabled = false

    fun log(level: String, tag: String, message: String) {
        // The flag is checked before taking the lock, so a disabled log costs no synchronization.
        if (!enabled) return
        synchronized(this) {
            val item = DebugLog(
                level = level,
                tag = tag,
                message = message,
                timestamp = System.currentTimeMillis()
            )
            val newList = ArrayList<DebugLog>(_messages.value.size + 1)
            newList.add(item)
            newList.addAll(_messages.value)

            // Example: 200 stored plus one new makes 201, and the oldest entry at index 200 is
            // dropped.
            if (newList.size > 200) newList.subList(200, newList.size).clear()
            _messages.value = newList
        }
    }

    /** Drops every stored entry, under the same lock as the writes. */
    fun clear() {
        synchronized(this) {
            _messages.value = emptyList()
        }
    }
}
