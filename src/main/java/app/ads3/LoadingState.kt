/*
 * A PlayerState for a URL being loaded, exposing its ExoPlayer as the active player.
 */
package app.ads3

import androidx.media3.exoplayer.ExoPlayer
import app.adstate.PlayerState
import java.net.URL

data class Loading(
    val url: URL,
    val player: ExoPlayer,
) : PlayerState() {
    override fun activePlayer(): ExoPlayer? {
        return player
    }
}
