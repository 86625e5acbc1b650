package app.billing.plan

import app.animation2.PlayState
import app.animation2.PlayerStateJob
import app.playback.AudioRepository
import kotlinx.coroutines.launch

internal class PlayerRestarter(
    private val repository: AudioRepository,
) {
    /**
     * Ducks the volume and restarts the volume fade-in job. Does nothing unless the controller
     * is in the [PlayState.PLAYING] state.
     */
    fun restart() {
        val controller = repository.player
        // Only a controller that is playing is touched.
        if (controller.state != PlayState.PLAYING) return
        controller.ducked = true
        controller.applyVolume()
        // The previous fade-in job is cancelled before its reference is replaced, leaving one fade
        // running.
        controller.volumeFadeInJob?.cancel()
        controller.volumeFadeInJob = controller.scope.launch {
            // Lifts the duck after 250 ms and reapplies the volume if still playing.
            PlayerStateJob(controller, 0).run()
        }
    }
}
