/*
 * Forwards every LocationClient call, plain and extension members alike, to the wrapped client
 * without changing arguments or results, so wrapping leaves behaviour the same.
 */
package app.ads3

import app.ads3.LessonReviewStore
import app.ads3.Event
import vocab.notebook.dialog.Item

class EventTrackerDelegate(val eventTracker: LocationClient) : LocationClient {
    override fun trackLocation(type: String, location: String) {
        eventTracker.trackLocation(type, location)
    }

    override fun logEvent(event: Event) {
        eventTracker.logEvent(event)
    }

    override fun Event.sanitizeEvent(): Event {
        val event = this
        // Bringing eventTracker into scope with with() makes the call resolve to its extension
        // member; calling event.sanitizeEvent() directly here would dispatch back to this override
        // and recurse.
        return with(eventTracker) { event.sanitizeEvent() }
    }

    override fun Event.enrichEvent(): Event {
        val event = this
        return with(eventTracker) { event.enrichEvent() }
    }

    override fun Event.normalizeEvent(): Event {
        val event = this
        return with(eventTracker) { event.normalizeEvent() }
    }

    override fun Item.filterItem(): Item {
        val item = this
        return with(eventTracker) { item.filterItem() }
    }

    override fun LessonReviewStore.filterSession(): LessonReviewStore {
        val session = this
        return with(eventTracker) { session.filterSession() }
    }

}
