/*
 * Ramps playback speed linearly from near endSpeed to exactly startSpeed in equal delays, then
 * clears speedRampJob. When steps is below 1 it only clears speedRampJob.
 */
package app.animation2

import kotlinx.coroutines.delay

class VolumeRampJob(
    private val steps: Int,
    private val durationMs: Long,
    private val player: SoundController,
    private val startSpeed: Float,
    private val endSpeed: Float,
) {
    suspend fun run() {
        if (steps < 1) { player.speedRampJob = null; return }
        for (i in 1..steps) {
            delay(durationMs / steps)
            val effectiveSpeed = if (i == steps) {
                startSpeed
            } else {
                (startSpeed - endSpeed) * i / steps + endSpeed
            }
            player.setPlaybackSpeed(effectiveSpeed)
        }
        player.speedRampJob = null
    }
}
