package app.events.persistence

import android.content.Context
import android.os.Bundle
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * App-events logger for one application id. Logged events are kept in memory under their
 * application id until [persist] writes them to the app's files directory. The anonymous device
 * GUID is shared by every instance.
 */
class EventStore(context: Context, applicationId: String?) {

    private val appContext: Context = context.applicationContext ?: context

    /** A null application id falls back to the package name. */
    val key: String = applicationId ?: appContext.packageName

    /** Events logged by this store that have not been persisted yet. */
    val accumulatedEvents: MutableList<LoggedEvent>
        get() = synchronized(lock) { pending.getOrPut(key) { ArrayList() } }

    init {
        synchronized(lock) {
            if (filesDir == null) filesDir = appContext.filesDir
        }
    }

    /** One logged event: name, parameters copied to a map of strings, and when it was logged. */
    data class LoggedEvent(
        val name: String,
        val parameters: HashMap<String, String?>,
        val timestampMillis: Long,
    ) : Serializable

    fun logEvent(params: Bundle?, eventName: String?) {
        // An event without a name carries nothing to report and is skipped.
        if (eventName.isNullOrEmpty()) return
        val values = HashMap<String, String?>()
        if (params != null) {
            for (name in params.keySet()) {
                @Suppress("DEPRECATION")
                values[name] = params.get(name)?.toString()
            }
        }
        addEvent(LoggedEvent(eventName, values, System.currentTimeMillis()))
    }

    fun addEvent(event: LoggedEvent) {
        synchronized(lock) { pending.getOrPut(key) { ArrayList() }.add(event) }
    }

    companion object {
        private const val PERSISTED_EVENTS_FILENAME = "AppEventsLogger.persistedevents"
        private val lock = Any()
        private val pending = HashMap<String, MutableList<LoggedEvent>>()
        private var filesDir: File? = null

        @JvmField
        @Volatile
        var anonymousAppDeviceGUID: String? = null

        @JvmStatic
        fun currentAnonymousGuid(): String? = anonymousAppDeviceGUID

        @JvmStatic
        fun lock(): Any = lock

        /**
         * Writes the given events (or, when null, everything logged so far) to the persisted-events
         * file and clears the in-memory queue. Nothing is written before any store has a context.
         */
        @JvmStatic
        fun persist(events: Any?) {
            val dir: File
            val snapshot = HashMap<String, ArrayList<LoggedEvent>>()
            synchronized(lock) {
                dir = filesDir ?: return
                for ((k, v) in pending) snapshot[k] = ArrayList(v)
                pending.clear()
            }
            try {
                if (events is Serializable) {
                    ObjectOutputStream(File(dir, PERSISTED_EVENTS_FILENAME).outputStream().buffered()).use {
                        it.writeObject(events)
                        it.writeObject(snapshot)
                    }
                } else {
                    ObjectOutputStream(File(dir, PERSISTED_EVENTS_FILENAME).outputStream().buffered()).use {
                        it.writeObject(snapshot)
                    }
                }
            } catch (e: IOException) {
                synchronized(lock) {
                    for ((k, v) in snapshot) pending.getOrPut(k) { ArrayList() }.addAll(0, v)
                }
                throw e
            }
        }
    }
}
