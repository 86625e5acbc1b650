package playback

import android.media.MediaPlayer
import audiofade.FadeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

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
    }
}
