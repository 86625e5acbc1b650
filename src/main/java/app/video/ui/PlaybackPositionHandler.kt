package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

/**
 * Position change callback:
 *  1. While a seek target is pending, ticks more than 800 ms past it are
 *     ignored; any other tick clears the target.
 *  2. Per-segment loop boundary: stop and reset loopEndMs when the loop end
 *     is reached.
 *  3. Analysis window ceiling: stop after stopAtMs unless in review mode.
 *  4. Auto-pause: stop at pauseAtMs unless auto-scroll is suppressed, and
 *     notify analytics once.
 *  5. Active cue tracking.
 */
class PlaybackPositionHandler(
    @JvmField val activity: VideoDetailActivity,
) {
    /**
     * The checks run in order. The loop and analysis-window stops do not return, so the later
     * checks and cue tracking still run on the same tick.
     */
    fun onPositionChanged(pos: Long) {
        val a = activity
        a.positionMs = pos
        // Pending seek: skip the tick while the position is more than 800 ms
        // past the target, otherwise drop the target.
        val seekTarget = a.seekTargetMs
        // -1 means no seek is pending. With a target of 10000, ticks above 10800 are skipped, and
        // the first tick at or below 10800 clears the target.
        if (seekTarget >= 0L) {
            if (pos > seekTarget + 800L) {
                return
            }
            a.seekTargetMs = -1L
        }
        // Per-segment loop: stop at loop end, reset, and mark it reached.
        val loopEnd = a.loopEndMs
        // A loopEnd of 0 turns the loop off. Resetting it to 0 makes this fire once for each loop
        // that is set.
        if (loopEnd > 0L && pos >= loopEnd) {
            a.player().pausePlayback()
            a.loopEndMs = 0L
            a.loopEndReached = true
        }
        // Stop at the analysis-window end; skipped in review mode.
        val analysisStopAt = a.stopAtMs
        if (!a.reviewMode && analysisStopAt > 0L && pos >= analysisStopAt) {
            a.player().pausePlayback()
            a.stopTriggered = true
        }
        // Stop at the configured auto-pause position; skipped while
        // auto-scroll is suppressed.
        val pauseAt = a.pauseAtMs
        if (!a.suppressAutoScroll && pauseAt > 0L && pos >= pauseAt) {
            a.player().pausePlayback()
            a.stopTriggered = true
            // pauseReported limits the watch-complete event to one report while it stays true.
            if (!a.pauseReported) {
                a.pauseReported = true
                a.videoAnalytics.trackWatchComplete(a.videoId, pos)
            }
        }
        // Follow the transcript: highlight the last cue that has started and
        // scroll to it unless auto-scroll is suppressed.
        val transcript = a.videoDetail?.transcript
        if (!transcript.isNullOrEmpty()) {
            // indexOfLast gives -1 before the first cue starts, and the guard below then skips the
            // update.
            val idx = transcript.indexOfLast { pos >= it.startMs }
            val view = a.subtitleTab()
            val suppress = a.suppressAutoScroll
            val adapter = view.adapter
            // The activeIndex check avoids redrawing and scrolling again on every tick inside the
            // same cue. dimFromPosition (the first locked line) caps which cues can be highlighted.
            if (idx >= 0 && idx < adapter.items.size && idx < adapter.dimFromPosition && idx != view.activeIndex) {
                view.activeIndex = idx
                val items = adapter.items
                val previous = adapter.selectedPosition
                if (idx != previous) {
                    adapter.selectedPosition = idx
                    // Both the old row and the new row are redrawn. previous is skipped when it is
                    // -1 or out of range.
                    if (previous >= 0 && previous < items.size) {
                        adapter.notifyItemChanged(previous)
                    }
                    if (idx >= 0 && idx < items.size) {
                        adapter.notifyItemChanged(idx)
                    }
                }
                if (!suppress) {
                    view.binding.imageView.smoothScrollToPosition(idx)
                }
            }
        }
    }
}
