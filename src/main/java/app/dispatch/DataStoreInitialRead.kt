package app.dispatch

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

/**
 * Moved from [AppHelpers] (app.dispatch): DataStore's once-only initial-data read (emitState, awaitAndComplete), library code that R8 merged into AppHelpers with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the shared slots
 * they read and a constructor that sets them.
 */
class DataStoreInitialRead {
    // Shared slots; what each one holds depends on the constructor that was used.
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        this.primary = p0
        this.secondary = p1
        this.state = p2
        this.extra = p3
    }


    // Loads the initial data (under the coordinator lock when init tasks exist) and publishes it.
    suspend fun emitState() {
        val store = extra as e0.y_2
        val initTasks = state as List<*>?
        val data: e0.d_2 = if (initTasks != null && !initTasks.isEmpty()) {
            store.g().b(e0.l(store, this, null))
        } else {
            e0.y_2.f(store, false)
        }
        (extra as e0.y_2).h.O(data)
    }


    // Runs emitState() once, guarded by the mutex, and marks the deferred as completed.
    suspend fun awaitAndComplete() {
        @Suppress("UNCHECKED_CAST")
        if ((secondary as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        val mutex = primary as Mutex
        mutex.lock()
        try {
            @Suppress("UNCHECKED_CAST")
            if ((secondary as CompletableDeferred<Unit>).isCompleted) {
                return
            }
            // If emitState throws, the deferred stays incomplete and the lock is released, so the
            // next caller tries again.
            emitState()
            @Suppress("UNCHECKED_CAST")
            (secondary as CompletableDeferred<Unit>).complete(Unit)
        } finally {
            mutex.unlock()
        }
    }
}
