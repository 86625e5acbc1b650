/*
 * Drives background music on the bgm and intro players held by a BlackFridayAudioPlayer, keeping
 * volume, speed and mode in mutable fields. Fades and speed ramps run as coroutines on the given
 * scope, stepping those fields and pushing them to the players through applyVolume and
 * setPlaybackSpeed. cancelFades and restoreFullMode can set resumePending, so that the next play
 * recomputes volumes from targetVolume and audioMode before starting the players. reset releases
 * both players and returns the state to IDLE, full mode and normal speed. Every player call is
 * wrapped in runCatching, so one failing player call does not stop the remaining steps.
 */
package app.animation2

import app.blackfriday.AudioMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Controls background music playback.
 * It uses [BlackFridayAudioPlayer] internally to support dual-player crossfades.
 */
class SoundController(
    @JvmField val players: BlackFridayAudioPlayer,
    val scope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
) {
    var state: PlayState = PlayState.IDLE

    var audioMode: AudioMode = AudioMode.FULL

    /** Set when the current volumes must be reapplied on the next [play]. */
    var resumePending: Boolean = false

    /**
     * The renamed Java setter avoids a clash with setPlaybackSpeed(Float), which has the same JVM
     * signature.
     */
    @set:JvmName("assignPlaybackSpeed")
    var playbackSpeed: Float = 1.0f

    var prepared: Boolean = false

    var released: Boolean = false

    var boosted: Boolean = false

    private var muted: Boolean = false

    var targetVolume: Float = 0f

    var volume: Float = 0f
    var secondVolume: Float = 0f
    var dualPlayer: Boolean = false
    var ducked: Boolean = false
    var fadeInJob: Job? = null
    var volumeFadeInJob: Job? = null
    var speedRampJob: Job? = null
    private var releaseJob: Job? = null

    /**
     * A fade or ramp cut short leaves volume or speed at an in-between value, so resumePending is
     * set and the next play applies the volumes again; a ducked dual-player setup is marked the
     * same way.
     */
    fun cancelFades() {
        when {
            fadeInJob?.isActive == true -> resumePending = true
            speedRampJob?.isActive == true -> resumePending = true

            ducked && dualPlayer -> {
                resumePending = true
            }

            else -> {}
        }
        ducked = false
        volumeFadeInJob?.cancel()
        volumeFadeInJob = null
        fadeInJob?.cancel()
        fadeInJob = null
        speedRampJob?.cancel()
        speedRampJob = null
    }

    /** Restores BGM to full mode: target volume and normal speed. */
    fun restoreFullMode() {
        // Returning early keeps repeated calls from restarting the fade.
        if (audioMode == AudioMode.FULL) return
        audioMode = AudioMode.FULL
        when (state) {
            PlayState.PLAYING -> {
                if (dualPlayer) {
                    if (playbackSpeed != 1f) rampSpeed(1f, 250L)
                    // Fades the bgm to targetVolume and the intro to 0 over 600 ms, in 12 steps of
                    // 50 ms; ducked is cleared only once the fade completes.
                    fadeVolume(targetVolume, 0f, 600L) { ducked = false }
                } else {
                    if (playbackSpeed != 1f) rampSpeed(1f, 250L)
                    fadeVolume(targetVolume, 0f, 600L) { ducked = false }
                }
            }

            PlayState.PAUSED -> {
                // No fade while paused; play applies the volumes directly instead.
                resumePending = true
            }

            else -> {}
        }
    }

    fun play() {
        if (resumePending) {
            resumePending = false
            ducked = false
            // In full mode the intro player is released, and play continues on the bgm player
            // alone.
            if (audioMode == AudioMode.FULL && dualPlayer) {
                val intro = players.introPlayer
                players.introPlayer = null
                if (intro != null) {
                    runCatching { intro.release() }
                }
                dualPlayer = false
                secondVolume = 0f
            }
            volume = if (audioMode == AudioMode.FULL) targetVolume else 0f
            secondVolume = if (dualPlayer) audioMode.scale(targetVolume) else 0f
            applyVolume()
        }
        runCatching { players.bgmPlayer?.start() }
        runCatching { players.introPlayer?.start() }
        // Boost wins over DROP: a boosted controller in DROP mode still targets 1.1.
        val targetSpeed = if (boosted) 1.1f else if (audioMode == AudioMode.DROP) 0.82f else 1.0f
        // Skips the player calls when both the current and the target speed are normal.
        if (targetSpeed != 1.0f || playbackSpeed != 1.0f) {
            setPlaybackSpeed(targetSpeed)
        }
        state = PlayState.PLAYING
    }

    fun setPlaybackSpeed(speed: Float) {
        runCatching {
            players.bgmPlayer?.let { it.playbackParams = it.playbackParams.setSpeed(speed) }
        }
        runCatching {
            players.introPlayer?.let { it.playbackParams = it.playbackParams.setSpeed(speed) }
        }
        // Recorded even if both player calls failed.
        playbackSpeed = speed
    }

    fun rampSpeed(to: Float, durationMs: Long) {
        speedRampJob?.cancel()
        val from = playbackSpeed
        // 250 ms gives 5 steps of 50 ms, while 2000 ms is capped at 10 steps of 200 ms; the loop
        // runs steps + 1 times, so it ends exactly on the target.
        val steps = (durationMs / 50).toInt().coerceIn(1, 10)
        val job = scope.launch {
            for (i in 0..steps) {
                val t = i.toFloat() / steps
                val speed = from + (to - from) * t
                setPlaybackSpeed(speed)
                delay(durationMs / steps)
            }
            // Reached only when the ramp was not cancelled, because cancellation stops the
            // coroutine at delay.
            speedRampJob = null
        }
        speedRampJob = job
    }

    fun fadeVolume(to: Float, to2: Float, durationMs: Long, onDone: () -> Unit) {
        fadeInJob?.cancel()
        val from = volume
        val from2 = secondVolume
        // Unlike rampSpeed there is no upper cap, so 600 ms gives 12 steps, and anything under 100
        // ms gives a single step.
        val steps = (durationMs / 50).toInt().coerceAtLeast(1)
        val job = scope.launch {
            for (i in 0..steps) {
                volume = from + (to - from) * (i.toFloat() / steps)
                secondVolume = from2 + (to2 - from2) * (i.toFloat() / steps)
                applyVolume()
                delay(durationMs / steps)
            }
            fadeInJob = null
            // A cancelled fade never reaches onDone.
            onDone()
        }
        fadeInJob = job
    }

    fun reset() {
        releaseJob?.cancel()
        releaseJob = null
        cancelFades()
        val bgm = players.bgmPlayer
        players.bgmPlayer = null
        if (bgm != null) {
            runCatching { bgm.release() }
        }
        val intro = players.introPlayer
        players.introPlayer = null
        if (intro != null) {
            runCatching { intro.release() }
        }
        state = PlayState.IDLE
        dualPlayer = false
        audioMode = AudioMode.FULL
        resumePending = false
        playbackSpeed = 1f
    }

    /**
     * Applies current volume fields to each player, halved while ducked.
     */
    fun applyVolume() {
        // For example, a volume of 0.8 while ducked sends 0.4 to both channels.
        val duckFactor = if (ducked) 0.5f else 1.0f
        if (dualPlayer) {
            val bgmVol = volume * duckFactor
            val introVol = secondVolume * duckFactor
            runCatching { players.bgmPlayer?.setVolume(bgmVol, bgmVol) }
            runCatching { players.introPlayer?.setVolume(introVol, introVol) }
        } else {
            val bgmVol = volume * duckFactor
            runCatching { players.bgmPlayer?.setVolume(bgmVol, bgmVol) }
        }
    }
}
