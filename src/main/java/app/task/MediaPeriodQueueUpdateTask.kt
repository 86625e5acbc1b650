package app.task

import app.analytics.EventCollector
import app.analytics.EventSink
import app.analytics.PeriodQueueTracker
import app.lists.FixedList
import app.lists.ListBuilder
import app.collections.ListUtils
import app.player.PeriodQueue
import app.source.PeriodId
import androidx.media3.common.Player

/**
 * Moved from [TaskRunnable] kind 5 (nothing in the tree creates it): media3's period queue update to the analytics sink, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class MediaPeriodQueueUpdateTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 ->  {
                val periodQueue: PeriodQueue = this.target as PeriodQueue
                val listBuilder: ListBuilder = this.argument as ListBuilder
                val placeholderMediaSource: PeriodId? = this.extra as PeriodId?
                val playbackInfoUpdateListener: EventSink = periodQueue.analyticsSink
                val onTracksChanged: FixedList = listBuilder.build()
                val collector: EventCollector = playbackInfoUpdateListener as EventCollector
                val playbackinfoupdatelistener: PeriodQueueTracker = collector.queueTracker
                val eventlistener: Player = collector.player
                playbackinfoupdatelistener.periodQueue = ListUtils.copyOf(onTracksChanged)
                // A non-empty queue requires a non-null extra, because the !! below throws
                // NullPointerException otherwise. An empty queue leaves the playing and reading
                // periods as they were.
                if (!onTracksChanged.isEmpty()) {
                    playbackinfoupdatelistener.playingPeriod = onTracksChanged.get(0) as PeriodId
                    playbackinfoupdatelistener.readingPeriod = placeholderMediaSource!!
                }
                // The current period is only derived when none is set yet, so an existing value
                // survives a queue update.
                if (playbackinfoupdatelistener.currentPeriod == null) {
                    playbackinfoupdatelistener.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        eventlistener,
                        playbackinfoupdatelistener.periodQueue,
                        playbackinfoupdatelistener.playingPeriod,
                        playbackinfoupdatelistener.period
                    )
                }
                playbackinfoupdatelistener.updateTimelines(eventlistener.getCurrentTimeline());
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
