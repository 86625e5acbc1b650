/*
 * Keeps an in-memory, newest-first list of debug events and publishes each updated list as a whole
 * new snapshot through a StateFlow. Writes and clears share the object's lock, and nothing is
 * recorded while enabled is false.
 */
package app.log2

import app.debug3.DebugEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object EventLog {

    private val _events = MutableStateFlow<List<DebugEvent>>(emptyList())
    val eventsFlow: StateFlow<List<DebugEvent>> = _events

    @Volatile
    var enabled = false

    fun log(name: String, params: Map<String, Any?>?) {
        // The flag is checked before taking the lock, so a disabled log costs no synchronization.
        if (!enabled) return
        synchronized(this) {
            val event = DebugEvent(
                name = name,
                timestamp = System.currentTimeMillis(),
                params = params
            )
            // newest-first
            val newList = ArrayList<DebugEvent>(_events.value.size + 1)
            newList.add(event)
            newList.addAll(_events.value)

            // Example: with 500 stored, adding one gives 501, and the oldest entry at index 500 is
            // cut off.
            if (newList.size > 500) newList.subList(500, newList.size).clear()
            _events.value = newList
        }
    }

    /** Drops every stored entry, under the same lock as the writes. */
    fun clear() {
        synchronized(this) {
            _events.value = emptyList()
        }
    }
}
