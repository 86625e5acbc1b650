package app.fetch

import audio.AudioController
import logging.ErrorLogger

/**
 * Moved from [ThunkDispatcher] kind 16 (nothing in the tree creates it): releases an AudioController's media player and resets its state.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class AudioControllerReleaseThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as AudioController
                // The player's reference is cleared before release, so it is null even if release
                // throws. Release errors are logged, not rethrown.
                val mp = target.player.mediaPlayer.also { target.player.mediaPlayer = null }
                mp?.apply {
                    try {
                        release()
                    } catch (e: Throwable) {
                        ErrorLogger.log(e)
                    }
                }
                target.isPlaying = false
                target.progress = 0f
            }
}
