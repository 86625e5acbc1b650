package belmeria

import android.media.AudioAttributes
import android.media.MediaPlayer
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import syrevel.BelmeRiaSessionWord

/**
 * Plays a word's audio in a notebook session on the scope of the view model it is attached to;
 * one player at a time, released with the view model.
 */
class NotebookAudioPlayer @Inject constructor() {
    lateinit var scope: CoroutineScope
        private set
    private var player: MediaPlayer? = null

    fun attach(scope: CoroutineScope) {
        this.scope = scope
    }

    /** The word's audio after a correct answer; returns when it has played (or could not be played). */
    suspend fun playCorrect(word: BelmeRiaSessionWord) {
        val url = word.audioUrl?.takeIf { it.isNotBlank() } ?: return
        playUrl(url)
    }

    /** Plays [url]; returns when it has played (or could not be played). A blank url plays nothing. */
    suspend fun playUrl(url: String) {
        if (url.isBlank()) return
        release()
        val media = MediaPlayer()
        player = media
        suspendCancellableCoroutine { cont ->
            media.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            media.setOnPreparedListener { it.start() }
            media.setOnCompletionListener { if (cont.isActive) cont.resume(Unit) }
            media.setOnErrorListener { _, _, _ ->
                if (cont.isActive) cont.resume(Unit)
                true
            }
            cont.invokeOnCancellation { runCatching { media.stop() } }
            try {
                media.setDataSource(url)
                media.prepareAsync()
            } catch (e: Exception) {
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    /** The same as [playUrl], under the name the flashcard audio task (SuspendTask 28) calls. */
    suspend fun speak(url: String) = playUrl(url)

    /** Stops the word being played, if any; the player is released. */
    fun stop() {
        player?.let { runCatching { if (it.isPlaying) it.stop() } }
        release()
    }

    fun release() {
        player?.release()
        player = null
    }
}
