/*
 * Handles clicks on the video detail screen's two mode tabs: kind 0 leaves practice for subtitle
 * mode, and any other kind starts practice. Leaving practice releases it, clears the pending-seek
 * flags and, once a video URL is set, seeks the dual player to the start of the selected practice
 * sentence before resuming playback. The tab-switch event is tracked only when the click actually
 * changes mode.
 */
package app.video.ui

import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.view.video.DualVideoPlayerView

class VideoDetailClickListener(
    @JvmField val activity: VideoDetailActivity,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val a = activity
                if (a.practiceMode) {
                    a.videoAnalytics().trackTabSwitch(a.videoId, "subtitle")
                }
                if (a.practiceMode) {
                    a.releasePractice()
                    a.practiceMode = false
                    a.showSubtitleMode()
                    // Pending-seek state is reset so that a seek queued during practice does not
                    // apply to subtitle playback.
                    a.pendingSeekMs = 0L
                    a.seekPending = false
                    a.seekHandled = false
                    if (a.videoUrlSet) {
                        // Defaults to sentence 0; getOrNull skips the seek for an out-of-range
                        // index, but playback still resumes.
                        val idx = a.practiceViewModel().selectedIndexState.value ?: 0
                        a.videoDetail?.transcript?.getOrNull(idx)?.let {
                            val seekMs = it.startMs
                            (a.binding.contentGroup as DualVideoPlayerView).seekTo(seekMs)
                            a.lastSeekMs = seekMs
                        }
                        (a.binding.contentGroup as DualVideoPlayerView).resumePlayback()
                    }
                }
            }
            else -> {
                val a = activity
                if (!a.practiceMode) {
                    a.videoAnalytics().trackTabSwitch(a.videoId, "practice")
                }
                // startPractice runs even when practice is already on; only the analytics event
                // depends on the mode.
                a.startPractice()
            }
        }
    }
}
