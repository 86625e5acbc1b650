package app.dispatch13

import app.analytics.AnalyticsTracker3
import app.ads3.EventLogger

/**
 * Case 19 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * building an ad SDK EventLogger (an interface here) from AnalyticsTracker3's context; another version's factory. The lines are as they stood there.
 */
class AnalyticsEventLoggerFactory(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (19) {
            19 -> return EventLogger((target as AnalyticsTracker3).context)
        }
        return null
    }
}
