package app.dispatch6

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import yads.af_2
import yads.ao0
import yads.gm1
import yads.kb0
import yads.ne2
import yads.oe2
import yads.ye_2

/**
 * Moved from [CallbackDispatcher] (app.dispatch6): invoke(listener): media3 analytics ListenerSet events (kinds 11, 13 and the default), library code R8 merged in. Its callers are not in the tree; an earlier round had
 * dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class AnalyticsListenerEvents(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) {

    /**
     * first, second, position and listener are passed through in that order; only the cast types
     * differ by kind.
     */
    fun invoke(listener: Any?) {
        if (kind == 11) {
            DefaultAnalyticsCollector.J(first as AnalyticsListener.EventTime, second as MediaItem, position, listener as AnalyticsListener)
            return
        }
        if (kind == 13) {
            val oldState = first as oe2
            val newState = second as oe2
            ao0.a(position, oldState, newState, listener as ne2)
            return
        }
        run {
            kb0.a(first as ye_2, second as gm1, position, listener as af_2)
        }
    }
}
