/*
 * Steps the primary and secondary volumes through HashUtils.interpolate in equal delays of
 * durationMs / steps, applying each step. It then clears fadeInJob and calls the completion
 * callback. With steps below 1 it skips the animation but still clears fadeInJob and calls the
 * callback.
 */
package app.animation2

import app.dispatch.HashUtils
import kotlinx.coroutines.delay

class ValueTweenJob(
    private val steps: Int,
    private val durationMs: Long,
    private val player: SoundController,
    private val start1: Float,
    private val end1: Float,
    private val start2: Float,
    private val end2: Float,
    private val jobType: Function0<Unit>
) {
    suspend fun run() {
        if (steps < 1) { player.fadeInJob = null; jobType(); return }
        for (i in 1..steps) {
            // Integer division: 1000 ms over 3 steps waits 333 ms each.
            delay(durationMs / steps)
            val fraction = i.toFloat() / steps
            val primNow = if (i == steps) start1 else HashUtils.interpolate(start1, end1, fraction, end1)
            player.volume = primNow
            val secNow = if (i == steps) start2 else HashUtils.interpolate(start2, end2, fraction, end2)
            player.secondVolume = secNow
            player.applyVolume()
        }
        player.fadeInJob = null
        jobType()
    }
}
