package app.events.persistence

import android.content.Context
import android.util.Log
import com.facebook.internal.F_2
import app.tagged.AppContextHolder
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Moved from [ContentMappers] (app.events.persistence): the Facebook SDK AppEventStore's readAndClearStore and saveEventsToDisk (loadPersistedEvents, savePersisted), library code that R8 merged into
 * ContentMappers with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class AppEventStoreDisk {
    companion object {
        /** Reads the persisted events and removes the file afterwards. */
        @JvmStatic
        @Synchronized
        fun loadPersistedEvents(): PersistedEvents {
            val context = AppContextHolder.applicationContext()
            var events: PersistedEvents? = null
            var ois: ObjectInputStream? = null
            var bis: BufferedInputStream? = null
            try {
                val inputStream = context.openFileInput("AppEventsLogger.persistedevents")
                bis = BufferedInputStream(inputStream)
                ois = PersistedEventsInputStream(bis)
                events = ois.readObject() as PersistedEvents
            } catch (e: FileNotFoundException) {
                // nothing was persisted
            } catch (e: Exception) {
                Log.w("fe.g", "Got unexpected exception while reading events: ", e)
            } finally {
                F_2.d(ois)
                if (ois == null) {
                    try {
                        bis?.close()
                    } catch (e: Exception) {
                        // best effort
                    }
                }
                // Deleting in finally removes the file even when the read failed. A corrupt file
                // is therefore dropped rather than failing on every later load, at the cost of
                // losing its events.
                try {
                    context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
                } catch (e: Exception) {
                    Log.w("fe.g", "Got unexpected exception when removing events file: ", e)
                }
            }
            // A missing or unreadable file yields an empty container, never null.
            return events ?: PersistedEvents()
        }

        @JvmStatic
        fun savePersisted(events: PersistedEvents?) {
            val context = AppContextHolder.applicationContext()
            var oos: ObjectOutputStream? = null
            try {
                oos = ObjectOutputStream(
                    BufferedOutputStream(
                        context.openFileOutput(
                            "AppEventsLogger.persistedevents",
                            Context.MODE_PRIVATE
                        )
                    )
                )
                oos.writeObject(events)
            } catch (t: Throwable) {
                Log.w("fe.g", "Got unexpected exception while persisting events: ", t)
                // A partly written file is removed so a later load does not read a truncated
                // stream.
                try {
                    context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
                } catch (e: Exception) {
                    // best effort
                }
            } finally {
                F_2.d(oos)
            }
        }
    }
}
