/*
 * Keeps at most one MediaPlayer current and plays a file through it. prepare swaps a fresh player
 * in under the lock and releases the previous one. It then sets the data source on the IO
 * dispatcher and starts async preparation only if no later prepare has replaced it. Playback
 * starts once preparation finishes, and the player is released on completion. release frees a
 * player only while it is still current, clearing the field first.
 */
package app.practice2

import android.media.MediaPlayer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class AudioPlayerHolder(
    private val newPlayer: () -> MediaPlayer
) {

    private val ioDispatcher = Dispatchers.IO

    private val lock = Any()
    private var player: MediaPlayer? = null

    suspend fun prepare(file: File) {
        val mediaPlayer = newPlayer()

        val old = synchronized(lock) {
            val previous = player
            player = mediaPlayer
            previous
        }
        old?.release()

        try {
            withContext(ioDispatcher) { mediaPlayer.setDataSource(file.path) }
        } catch (e: IllegalStateException) {
            release(mediaPlayer)
            // Cancellation arrives here as an IllegalStateException subclass, so the player is
            // freed before it is rethrown.
            if (e is CancellationException) throw e
            return
        } catch (e: Exception) {
            when (e) {
                is IOException, is IllegalArgumentException, is SecurityException -> release(mediaPlayer)
                else -> throw e
            }
            return
        }

        val current = synchronized(lock) { player === mediaPlayer }
        if (!current) return

        try {
            mediaPlayer.setOnPreparedListener { prepared ->
                if (synchronized(lock) { player === prepared }) prepared.start()
            }
            mediaPlayer.setOnCompletionListener { completed -> release(completed) }
            mediaPlayer.prepareAsync()
        } catch (e: IllegalStateException) {
            release(mediaPlayer)
        }
    }

    fun release(player: MediaPlayer) {
        val isCurrentMediaPlayer = synchronized(lock) {
            val current = this.player === player
            if (current) this.player = null
            current
        }
        if (isCurrentMediaPlayer) {
            player.release()
        }
    }
}
