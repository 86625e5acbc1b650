package app.log2

import app.debug3.DebugApiCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Captured API calls for the debug bubble, newest first, capped at the 200 most recent. Nothing is
 * kept unless [enabled].
 */
object ApiLog {

    @JvmField
    val lock = Any()

    @JvmField
    val flow = MutableStateFlow<List<DebugApiCall>>(emptyList())
    val callsFlow: StateFlow<List<DebugApiCall>> = flow

    @Volatile
    @JvmField
    var enabled = false

    fun addCall(call: DebugApiCall) {
        if (!enabled) return
        synchronized(lock) {
            val newList = ArrayList<DebugApiCall>(flow.value.size + 1)
            newList.add(call)
            newList.addAll(flow.value)
            if (newList.size > 200) newList.subList(200, newList.size).clear()
            flow.value = newList
        }
    }
}
