package app.billing.plan

import app.analyticsevents.AnalyticsEventsManager
import app.emitter.Emitter
import app.logging.Logging
import app.rxoperators.EventForwarder

/**
 * Moved from [ClickHandler] (app.billing.plan): Firebase In-App Messaging's analytics-event flowable (subscribe), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class InAppMessagingEventFlowable {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    fun subscribe(emitter: Emitter) {
        Logging.debug("Subscribing to analytics events.")
        val manager = target as AnalyticsEventsManager
        val connector = manager.connector
        val forwarder = EventForwarder(14)
        forwarder.emitter = emitter
        // Events registered under the "fiam" origin reach the emitter. The returned handle is kept
        // on the manager.
        manager.handle = connector.registerListener("fiam", forwarder)
    }
}
