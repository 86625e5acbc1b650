package playback

import android.media.MediaPlayer
import app.blackfriday.FadeLevel
import audiofade.FadeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A music player that fades out: [runFade] moves the volume from [startVolume] to [endVolume]
 * in even steps over [FADE_MS] and then stops; a fade asked for while preparing is kept in
 * [pendingFade].
 */
class FadePlayer(private val mediaPlayer: MediaPlayer, val scope: CoroutineScope) {

    var state: FadeState = FadeState.IDLE

    var pendingFade = false

    var startVolume = 1f

    var endVolume = 0f

    var fadeJob: Job? = null

    /** The music level of the talk step now showing; FULL until a step lowers it. */
    var level: FadeLevel = FadeLevel.FULL

    /** The player's own volume, which the levels scale (FadeLevel.volumeFor). */
    var baseVolume = 1f

    private var pitchJob: Job? = null

    private var volumeJob: Job? = null

    val playing: Boolean
        get() = runCatching { mediaPlayer.isPlaying }.getOrDefault(false)

    /** Moves the playback pitch to [to] in even steps over [durationMs]; a newer call replaces a running one. */
    fun animatePitch(to: Float, durationMs: Long) {
        pitchJob?.cancel()
        val from = runCatching { mediaPlayer.playbackParams.pitch }.getOrDefault(1f)
        val steps = (durationMs / STEP_MS).toInt().coerceAtLeast(1)
        pitchJob = scope.launch {
            for (step in 1..steps) {
                val pitch = from + (to - from) * step / steps
                runCatching { mediaPlayer.playbackParams = mediaPlayer.playbackParams.setPitch(pitch) }
                delay(durationMs / steps)
            }
        }
    }

    /**
     * Moves the volume from [from] to [to] in even steps over [durationMs], then runs [onDone]; a newer call replaces
     * a running one (its onDone does not run).
     */
    fun animateVolume(from: Float, to: Float, durationMs: Long, onDone: () -> Unit) {
        volumeJob?.cancel()
        val steps = (durationMs / STEP_MS).toInt().coerceAtLeast(1)
        volumeJob = scope.launch {
            for (step in 1..steps) {
                val volume = from + (to - from) * step / steps
                runCatching { mediaPlayer.setVolume(volume, volume) }
                delay(durationMs / steps)
            }
            onDone()
        }
    }

    fun cancelFade() {
        fadeJob?.cancel()
        fadeJob = null
    }

    suspend fun runFade(from: Float, to: Float) {
        for (step in 1..FADE_STEPS) {
            val volume = from + (to - from) * step / FADE_STEPS
            mediaPlayer.setVolume(volume, volume)
            delay(FADE_MS / FADE_STEPS)
        }
        stop()
    }

    fun stop() {
        state = FadeState.STOPPED
        pendingFade = false
        val job = fadeJob
        fadeJob = null
        runCatching { mediaPlayer.stop() }
        mediaPlayer.release()
        job?.cancel()
    }

    private companion object {
        const val FADE_STEPS = 10
        const val FADE_MS = 600L
        const val STEP_MS = 50L
    }
}
