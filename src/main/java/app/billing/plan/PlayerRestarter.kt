package app.billing.plan

import app.animation2.PlayState
import app.sync.PlayerRepository
import kotlinx.coroutines.launch

internal class PlayerRestarter(
    private val repository: PlayerRepository,
) {
    /**
     * Ducks the volume and restarts the volume fade-in job. Does nothing unless the controller
     * is in the [PlayState.PLAYING] state.
     */
    fun restart() {
        val controller = repository.soundController
        // Only a controller that is playing is touched.
        if (controller.state != PlayState.PLAYING) return
        controller.ducked = true
        controller.applyVolume()
        // The previous fade-in job is cancelled before its reference is replaced, leaving one fade
        // running.
        controller.volumeFadeInJob?.cancel()
        controller.volumeFadeInJob = controller.scope.launch {
            controller.fadeInVolume()
        }
    }
}
