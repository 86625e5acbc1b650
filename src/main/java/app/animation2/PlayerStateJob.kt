/*
 * Runs one SoundController transition chosen by jobType: either a delayed unduck, or a
 * BgmActiveCheckCoroutine check whose result decides whether the player plays, pauses, goes idle,
 * is marked released or resets. The check runs on the player's ioDispatcher. withContext then
 * returns to the caller's context, so every state change after the check happens there.
 */
package app.animation2

import app.blackfriday.AudioMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlayerStateJob(private val player: SoundController, private val jobType: Int) {

    suspend fun run() {
        when (jobType) {
            0 -> {
                // Waits 250 ms before clearing the duck. Volume is reapplied only while PLAYING,
                // so a player in any other state is left untouched.
                delay(250)
                player.ducked = false
                if (player.state == PlayState.PLAYING) player.applyVolume()
            }

            1 -> {
                // The check result must be a non-null Boolean here, or the cast throws.
                val broken = withContext(player.ioDispatcher) { BgmActiveCheckCoroutine(player, 0).run() } as Boolean
                // State is re-read after the check, because it may have changed while the check
                // ran on the I/O dispatcher.
                if (player.state == PlayState.PAUSED && !player.prepared && !player.released) {
                    if (broken) player.released = true else player.play()
                }
            }

            2 -> {
                val broken = withContext(player.ioDispatcher) { BgmActiveCheckCoroutine(player, 1).run() } as Boolean?
                if (broken == null) {
                    // A null check result sends the player to IDLE without touching speed or
                    // volume.
                    player.state = PlayState.IDLE
                } else if (broken && !player.boosted) {
                    player.playbackSpeed = 1.0f
                    player.volume = player.targetVolume
                    player.secondVolume = 0f
                    player.applyVolume()
                    // When prepared is set, the player is parked as PAUSED instead of being
                    // started.
                    if (player.prepared) player.state = PlayState.PAUSED else player.play()
                } else {
                    player.reset()
                }
            }

            else -> {
                val broken = withContext(player.ioDispatcher) { BgmActiveCheckCoroutine(player, 2).run() } as Boolean?
                if (broken == null) {
                    player.state = PlayState.IDLE
                } else if (broken && !player.boosted) {
                    player.playbackSpeed = 1.0f
                    // In FULL mode the intro player is dropped and the primary starts at
                    // targetVolume. In any other mode dual playback starts from silence and fades
                    // in below.
                    if (player.audioMode == AudioMode.FULL) {
                        val pool2 = player.players
                        val old = pool2.introPlayer
                        // The pool slot is cleared before release, so a release failure, swallowed
                        // by runCatching, still leaves no reference behind.
                        pool2.introPlayer = null
                        if (old != null) runCatching { old.release() }
                        player.dualPlayer = false
                        player.volume = player.targetVolume
                    } else {
                        player.dualPlayer = true
                        player.volume = 0f
                    }
                    player.secondVolume = 0f
                    player.applyVolume()
                    if (player.prepared) {
                        player.state = PlayState.PAUSED
                        player.resumePending = true
                    } else {
                        player.play()
                        if (player.dualPlayer) {
                            // In dual mode the primary fades from 0 to
                            // audioMode.scale(targetVolume) over 1200 ms.
                            player.fadeVolume(0f, player.audioMode.scale(player.targetVolume), 1200L) { }
                        }
                    }
                } else {
                    player.reset()
                }
            }
        }
    }
}
