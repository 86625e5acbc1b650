package app.adstate

import androidx.media3.exoplayer.ExoPlayer

/**
 * A state of the video player state machine (AppHelpers.transition): idle, loading, ready,
 * playing, paused, stopped, error or released. Only states that hold a player return it.
 */
abstract class PlayerState {
    open fun activePlayer(): ExoPlayer? = null
}
