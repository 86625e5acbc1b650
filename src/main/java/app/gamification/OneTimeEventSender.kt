package app.gamification

import analytics.EventSink
import analytics.EventStore

/**
 * Moved from app.gamification.SubscriptionHelper kind 7 (constructor(EventStore, EventSink), fireEventOnce):
 * sends an analytics event at most once per name. Nothing in the tree creates kind 7 or calls fireEventOnce;
 * analytics.EventStore/EventSink are in no file.
 */
class OneTimeEventSender {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(store: EventStore, sink: EventSink) {
        this.kind = 7
        this.primary = store
        this.secondary = sink
    }

    fun fireEventOnce(eventName: String) {
        val store = primary as EventStore
        try {
            // The flag is written before sending, so each event name is sent at most once even if
            // sending throws. All errors are swallowed.
            if (!store.preferences.getBoolean("event_fired_" + eventName, false)) {
                store.preferences.edit().putBoolean("event_fired_" + eventName, true).apply()
                (secondary as EventSink).send(eventName, emptyMap())
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
