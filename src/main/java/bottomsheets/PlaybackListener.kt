/*
 * Passes ExoPlayer events to its VideoBottomSheet. Reaching the end calls onVideoEnded only the
 * first time and sets finished and completed. An error sets only finished.
 */
package bottomsheets

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlaybackListener(
    private val fragment: VideoBottomSheet,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            if (!fragment.finished) fragment.onVideoEnded?.invoke()
            fragment.finished = true
            fragment.completed = true
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        fragment.finished = true
    }
}
