package app.events.persistence

import app.fensatix.CrashShieldHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource

/**
 * Moved from [GraphHelpers] (app.events.persistence): the Facebook SDK AppEventStore's persistEvents / persistEvent, library code. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class AppEventStorePersistence {
    companion object {

        // Both persist methods are synchronized, so one load, merge and save cannot run alongside
        // another and lose its events.
        @JvmStatic
        @Synchronized
        fun persistEvents(eventsToPersist: AlphabetDataSource) {
            // Once CrashShieldHandler has recorded a crash for this class, calls return without
            // persisting.
            if (CrashShieldHandler.isCrashed(GraphHelpers::class.java)) {
                return
            }
            try {
                val persistedEvents = ContentMappers.loadPersistedEvents()
                for (key in eventsToPersist.keySet()) {
                    // A key with no value aborts the whole merge. The error is reported and
                    // nothing is saved.
                    val state = eventsToPersist.get(key) ?: throw IllegalStateException("Required value was null.")
                    persistedEvents.addEvents(key, state.persistableEvents())
                }
                // Saving happens once, after every key is merged, so a failure midway leaves the
                // stored events unchanged.
                ContentMappers.savePersistedEvents(persistedEvents)
            } catch (e: Throwable) {
                // Any Throwable is reported and swallowed, so callers never see a failure.
                CrashShieldHandler.reportCrash(GraphHelpers::class.java, e)
            }
        }


        @JvmStatic
        @Synchronized
        fun persistEvent(key: AppEventsKey, state: EventData) {
            if (CrashShieldHandler.isCrashed(GraphHelpers::class.java)) {
                return
            }
            try {
                val persistedEvents = ContentMappers.loadPersistedEvents()
                persistedEvents.addEvents(key, state.persistableEvents())
                ContentMappers.savePersistedEvents(persistedEvents)
            } catch (e: Throwable) {
                CrashShieldHandler.reportCrash(GraphHelpers::class.java, e)
            }
        }
    }
}
