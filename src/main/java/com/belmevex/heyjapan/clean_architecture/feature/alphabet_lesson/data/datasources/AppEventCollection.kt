package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import android.content.Context
import appevents.AppEvent
import app.events.persistence.AppEventsKey
import app.events.persistence.EventStore
import app.events.persistence.PersistedEvents
import tls.CompatUtils
import app.fensatix.CrashShieldHandler
import kotlinx.coroutines.flow.catch
import scoring.PronunciationScorer
import app.tagged.AppContextHolder
import throttle.Throttler

/**
 * Moved from [AlphabetDataSource]: the Facebook SDK's app-event collection (kind 7: addPersistedEvents, get, keys, getEventCount, getOrCreateEventStore), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class AppEventCollection {
    private val K_SHARED_PREF_NAME = "com.facebook.AccessTokenManager.SharedPreferences"

    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6, 7 and 28 get their own objects. Every other kind gets the shared preferences
        // file.
        payload = when (kind) {
            6 -> Throttler(500L)
            7 -> HashMap<AppEventsKey, EventStore>()
            28 -> PronunciationScorer()
            else -> AppContextHolder.getContext().getSharedPreferences(K_SHARED_PREF_NAME, Context.MODE_PRIVATE)
        }
    }


    @Synchronized
    fun addPersistedEvents(event: PersistedEvents) {
        var entries: Set<Map.Entry<AppEventsKey, List<AppEvent>>>? = null
        if (!CrashShieldHandler.isCrashed(event)) {
            try {
                entries = event.events.entries
            } catch (t: Throwable) {
                CrashShieldHandler.reportCrash(event, t)
            }
        }
        // A key whose store cannot be created, because there is no app id, loses its events.
        if (entries == null) return
        for ((key, value) in entries) {
            val state = getOrCreateEventStore(key)
            if (state != null) for (flushResult in value) state.addEvent(flushResult)
        }
    }

    @Synchronized
    fun get(accessTokenAppId: AppEventsKey): EventStore? {
        return (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId]
    }

    @Synchronized
    fun keys(): Set<AppEventsKey> {
        // HashMap.keys is a view backed by the map, and the lock only covers this call.
        return (payload as HashMap<AppEventsKey, EventStore>).keys
    }

    @Synchronized
    fun getEventCount(): Int {
        var result = 0
        for (state in (payload as HashMap<AppEventsKey, EventStore>).values) {
            // Each store is locked while its size is read. A store flagged as crashed, or one
            // whose read fails, counts as 0.
            result += synchronized(state) {
                if (CrashShieldHandler.isCrashed(state)) {
                    0
                } else {
                    try {
                        state.accumulatedEvents.size
                    } catch (t: Throwable) {
                        CrashShieldHandler.reportCrash(state, t)
                        0
                    }
                }
            }
        }
        return result
    }

    @Synchronized
    fun getOrCreateEventStore(accessTokenAppId: AppEventsKey): EventStore? {
        var state = (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId]
        if (state == null) {
            val c = AppContextHolder.getContext()
            val aiId = com.facebook.internal.f_2.b(c)
            // Without an app id nothing is created and null is returned. A store that is found or
            // created is always put back under the key.
            if (aiId != null) {
                state = EventStore(aiId, CompatUtils.getAnonymousId(c))
            }
        }
        if (null == state) return null
        (payload as HashMap<AppEventsKey, EventStore>)[accessTokenAppId] = state
        return state
    }
}
