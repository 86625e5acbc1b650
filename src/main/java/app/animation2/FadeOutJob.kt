/*
 * Fades both volumes linearly to zero over ten 30 ms ticks, about 300 ms, applying each step, then
 * resets the player.
 */
package app.animation2

import kotlinx.coroutines.delay

class FadeOutJob(
    private val player: SoundController,
    private val targetVolume1: Float,
    private val targetVolume2: Float,
) {
    suspend fun run() {
        for (tick in 1..10) {
            delay(30)
            val remaining = 1f - tick.toFloat() / 10
            player.volume = targetVolume1 * remaining
            player.secondVolume = targetVolume2 * remaining
            player.applyVolume()
        }
        player.reset()
    }
}
