// Stand-in for the Chartboost SDK's event logger (the app's copy of the SDK's app.ads3.EventLogger
// interface, whose implementation is the SDK's own); the Chartboost SDK is not served by Maven
// Central. It records no events.
package app.ads3

import app.model.AdLoadException

object SilentEventLogger : EventLogger {
    override fun onError(eventName: String, details: String) {}

    override fun onEvent(sessionId: String, eventName: String, timestamp: Long, data: EventPayload) {}

    override fun onResult(sessionId: String, eventName: String, result: AdLoadException) {}
}
