/*
 * Forwards player events to the host fragment: reaching the ended state and any playback error
 * both trigger its fallback load.
 */
package app.quiz.ui

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class PlaybackListener(
    private val host: MediaPlayerFragment
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            host.loadFallback()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        host.loadFallback()
    }
}
