package app.task

import app.analytics.EventCollector
import app.analytics.EventSink
import app.events.LoadData
import app.player.ForwardingListener
import app.source.PeriodId
import android.util.Pair

/**
 * Moved from [TaskRunnable] kind 6 (nothing in the tree creates it): a media source listener's period data event, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class MediaSourceLoadDataTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 ->  {
                val playbackinfoupdatelistener1: EventSink =
                    (this.target as ForwardingListener).sourceList.eventListener as EventSink
                // The pair's first value must be non-null, since the cast to Int throws on null.
                // Case 7 has the same rule.
                val windowIndexMediaPeriod: Pair<Int?, PeriodId?> =
                    (this.argument as Pair<Int?, PeriodId?>)
                (playbackinfoupdatelistener1 as EventCollector).onPeriodData(
                    windowIndexMediaPeriod.first as Int,
                    windowIndexMediaPeriod.second as PeriodId?,
                    (this.extra as LoadData?)
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
