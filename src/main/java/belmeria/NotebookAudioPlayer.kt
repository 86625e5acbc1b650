package belmeria

import android.media.AudioAttributes
import android.media.MediaPlayer
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import syrevel.BelmeRiaSessionWord

/**
 * Plays a word's audio in a notebook session on the scope of the view model it is attached to;
 * one clip at a time on each of its two players (word audio and speech), released with the view model.
 */
class NotebookAudioPlayer @Inject constructor() {
    lateinit var scope: CoroutineScope
        private set

    /** The word audio played after an answer ([playCorrect], [playUrl]). */
    val player = Track()

    /** The spoken word ([speak]). */
    val speechPlayer = Track()

    /** The coroutine of the clip being played, cancelled by the quiz screen when it stops. */
    var playJob: Job? = null

    fun attach(scope: CoroutineScope) {
        this.scope = scope
    }

    /** The word's audio after a correct answer; returns when it has played (or could not be played). */
    suspend fun playCorrect(word: BelmeRiaSessionWord) {
        val url = word.audioUrl?.takeIf { it.isNotBlank() } ?: return
        playUrl(url)
    }

    /** Plays [url]; returns when it has played (or could not be played). A blank url plays nothing. */
    suspend fun playUrl(url: String) = play(player, url)

    /** Speaks the word at [url] on the speech player, under the name the flashcard audio task (SuspendTask 28) calls. */
    suspend fun speak(url: String) = play(speechPlayer, url)

    private suspend fun play(track: Track, url: String) {
        if (url.isBlank()) return
        playJob = currentCoroutineContext()[Job]
        track.play(url)
    }

    /** Stops what is being played, if anything; both players are released. */
    fun stop() {
        player.stop()
        speechPlayer.stop()
    }

    fun release() {
        player.release()
        speechPlayer.release()
    }

    /** One MediaPlayer at a time: a new clip releases the one before. */
    class Track {
        private var media: MediaPlayer? = null

        suspend fun play(url: String) {
            release()
            val media = MediaPlayer()
            this.media = media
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

        /** Stops the clip being played, if any, and releases the player. */
        fun stop() {
            media?.let { runCatching { if (it.isPlaying) it.stop() } }
            release()
        }

        fun release() {
            media?.release()
            media = null
        }
    }
}
