/*
 * Relays the player's events to IntroduceWordFragment: when ready, it shows the video and starts
 * it once if the fragment is resumed. At the end, it pauses and rewinds to the first frame. On an
 * error, it clears readiness and shows the no-video layout.
 */
package app.quiz.ui

import androidx.lifecycle.Lifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerListener(
    val owner: IntroduceWordFragment,
    val player: ExoPlayer,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                owner.isReady = true
                owner.setPlayerVisible(true)
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !owner.hasStarted) {
                    owner.playFromStart()
                }
            }

            Player.STATE_ENDED -> {
                player.pause()
                player.seekTo(0L)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        owner.isReady = false
        owner.setPlayerVisible(false)
    }
}
