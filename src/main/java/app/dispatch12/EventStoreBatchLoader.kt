package app.dispatch12

import android.database.sqlite.SQLiteDatabase
import datatransport.Priority
import persistence.Metadata
import persistence.PersistedEvent
import app.tasks2.SQLiteEventStore
import app.support3.TransportContext

/**
 * Moved from [CallbackRunner] (app.dispatch12): Google Datatransport's SQLiteEventStore event load (apply), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class EventStoreBatchLoader(val kind: Int, val target: Any?, val payload: Any?) {

    /**
     * Loads up to loadBatchSize events for the context's own priority, tops the batch up from the
     * other priorities, then attaches each event's metadata rows. The list keeps its order
     * throughout.
     */
    fun apply(o: Any?): Any? {
        val store = target as SQLiteEventStore
        val transportContext = payload as TransportContext
        val database = o as SQLiteDatabase
        val config = store.config
        val list = store.loadEvents(database, transportContext, config.loadBatchSize)
        // Fill the remaining batch with events of the other priorities.
        for (priority in Priority.values()) {
            if (priority != transportContext.priority) {
                // The limit shrinks as the list grows. With a batch size of 200 and 150 events
                // already loaded, the next priority is asked for 50. Once the list holds 200, the
                // loop stops before querying any further priority.
                val remaining = config.loadBatchSize - list.size
                if (remaining <= 0) {
                    break
                }
                list.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
            }
        }
        val map = HashMap<Long, MutableSet<Metadata>>()
        // Builds a clause such as "event_id IN (3,7,9)". The ids are numbers, so they are appended
        // without quoting and no selection arguments are needed.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until list.size) {
            builder.append(list[i].id)
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            builder.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Rows are grouped into one set per event id, so an event with several metadata
                // rows gets all of them.
                var set = map[eventId]
                if (set == null) {
                    set = HashSet()
                    map[eventId] = set
                }
                set.add(Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            val id = event.id
            // Events with no metadata rows stay in the list as they were loaded.
            if (!map.containsKey(id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            for (metadata in map[id]!!) {
                eventBuilder.addMetadata(metadata.key, metadata.value)
            }
            val eventContext = event.transportContext
            val rebuilt = eventBuilder.build()
            // Replacing through the iterator keeps the list's size and order while swapping in the
            // event rebuilt with its metadata.
            iterator.set(PersistedEvent(id, eventContext, rebuilt))
        }
        return list
    }
}
