package app.dispatch12

import logging.DropReason
import persistence.PersistedEvent
import app.tasks2.SQLiteEventStore
import uploader.Uploader

/**
 * Moved from [CallbackRunner] (app.dispatch12): Google Datatransport's Uploader clean-up (runGuarded, kinds 11 and else), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class UploaderGuardedCleanup(val kind: Int, val target: Any?, val payload: Any?) {

    /**
     * Kind 11 deletes the given events from the store. Every other kind records dropped-event
     * counts.
     */
    fun runGuarded(): Any? {
        when (kind) {
            11 -> {
                val uploader = target as Uploader
                val events = payload as Iterable<PersistedEvent>
                val store = uploader.eventStore as SQLiteEventStore
                // The DELETE runs only when there is at least one event, so no statement is built
                // from an empty id list.
                if (events.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events)
                    store.getDb().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = target as Uploader
                // Each entry maps a key to a count, and each is recorded as that many events
                // dropped for an invalid payload under that key.
                for (entry in (payload as HashMap<*, *>).entries) {
                    val counter = uploader.clientHealthMetricsCounter
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (counter as SQLiteEventStore).recordLogEventDropped(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }
}
