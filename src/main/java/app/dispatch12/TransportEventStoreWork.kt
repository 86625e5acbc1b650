package app.dispatch12

import app.dispatch.AppManager
import app.sort.SyncUseCase
import app.support3.TransportContext
import app.tasks2.SQLiteEventStore
import app.tasks2.StoreQuery
import clientmetrics.ClientMetrics
import clientmetrics.DropReason
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import metricsbuilder.ClientMetricsBuilder
import workscheduler.WorkScheduler

/**
 * Moved from [DebugGroup] (app.dispatch12): Google transport-runtime's SQLiteEventStore work (runWithResult: kind 4 client metrics, kind 5 expired-event clean-up, kind 6 metrics reset, others rescheduled pending transports). Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class TransportEventStoreWork(val target: Any, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun runWithResult(): Any? {
        return when (kind) {
            4 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetricsBuilder()
                builder.window = null
                builder.logSourceMetricsList = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // The callback fills the builder from each dropped-count row. The transaction
                    // is marked successful only after the ClientMetrics cast succeeds, and
                    // endTransaction runs on every path.
                    val metrics = SQLiteEventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        MultiModeCallback(store, map, builder, 20)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            5 -> {
                val store = target as SQLiteEventStore
                // The cutoff is now minus eventCleanUpAge. With a clock of 10,000 and an age of
                // 4,000 it is 6,000, so events stamped 5,999 expire and an event stamped exactly
                // 6,000 stays, because the test is strict.
                val minAge = store.clock.getTime() - store.config.eventCleanUpAge
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    val args = arrayOf(minAge.toString())
                    // Counting and deleting share one transaction and the same args, so the
                    // dropped counts recorded per transport match the rows that the delete
                    // removes.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        // Record every expired event as dropped before removing it
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows is the value this branch returns.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }

            6 -> {
                val store = (target as SyncUseCase).eventStore as SQLiteEventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // The counters are cleared and the upload time is stamped in one transaction,
                    // so a failure between the two leaves neither applied.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val projectInfo = target as AppManager
                // Each TransportContext from StoreQuery(0) is scheduled once. An empty result
                // schedules nothing, and the branch always returns null.
                for (context in (projectInfo.eventStore as SQLiteEventStore).inTransaction(StoreQuery(0)) as Iterable<TransportContext>) {
                    (projectInfo.scheduler as WorkScheduler).schedule(context, 1, false)
                }
                null
            }
        }
    }
}
