package app.task

import app.analytics.EventCollector
import app.analytics.EventSink
import app.player.ForwardingListener
import app.source.PeriodId
import android.util.Pair

/**
 * Moved from [TaskRunnable] kind 7 (nothing in the tree creates it): a media source listener's period error event, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class MediaSourceLoadErrorTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 ->  {
                val eventlistener2: EventSink =
                    (this.target as ForwardingListener).sourceList.eventListener as EventSink
                val windowIndexMediaPeriod1: Pair<Int?, PeriodId?> =
                    (this.argument as Pair<Int?, PeriodId?>)
                (eventlistener2 as EventCollector).onPeriodError(
                    windowIndexMediaPeriod1.first as Int,
                    windowIndexMediaPeriod1.second as PeriodId?,
                    (this.extra as Exception?)
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
