package app.ads3

import androidx.media3.common.PlaybackException

/**
 * Event carrying a player error.
 */
data class OnPlayerError(@JvmField val error: PlaybackException) : PlayerEvent()
