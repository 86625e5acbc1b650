package app.log2

import app.debug3.DebugQuestion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Captured lesson questions for the debug bubble, newest first, capped at the 100 most recent.
 * Nothing is kept unless [enabled].
 */
object QuestionLog {

    @JvmField
    val lock = Any()

    @JvmField
    val flow = MutableStateFlow<List<DebugQuestion>>(emptyList())
    val questionsFlow: StateFlow<List<DebugQuestion>> = flow

    @Volatile
    @JvmField
    var enabled = false

    fun record(question: DebugQuestion) {
        if (!enabled) return
        synchronized(lock) {
            val newList = ArrayList<DebugQuestion>(flow.value.size + 1)
            newList.add(question)
            newList.addAll(flow.value)
            if (newList.size > 100) newList.subList(100, newList.size).clear()
            flow.value = newList
        }
    }
}
