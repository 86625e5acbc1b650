package app.collector

import mediasource.LoadInfo
import playbackmetrics.EventInfo
import playbackmetrics.MetricsReporter
import playbackmetrics.PendingFormat

/**
 * Moved from [CallbackDispatcher] (app.collector): media3 PlaybackStatsListener's onLoadCompleted pending-format role (invoke(listener)), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class PlaybackStatsLoadCompletedListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    /**
     * Records the format of a load as pending until the batch handler above can report it. Loads
     * without a media period are ignored.
     */
    fun invoke(listener: Any?) {
        val eventInfo = target as EventInfo
        val loadInfo = payload as LoadInfo
        val reporter = listener as MetricsReporter
        val periodId = eventInfo.mediaPeriodId
        if (periodId != null) {
            val format = loadInfo.trackFormat!!
            val reason = loadInfo.selectionReason
            val tracker = reporter.sessionTracker
            val timeline = eventInfo.timeline
            val sessionId = tracker.getSessionForMediaPeriodId(timeline, periodId)
            val pending = PendingFormat(format, sessionId, reason, 0)
            // Track types 0 and 2 both fill the video slot. A newer load overwrites an unreported
            // pending format of the same slot, and any other track type is dropped.
            when (loadInfo.trackType) {
                0, 2 -> reporter.pendingVideoFormat = pending
                1 -> reporter.pendingAudioFormat = pending
                3 -> reporter.pendingTextFormat = pending
            }
        }
    }
}
