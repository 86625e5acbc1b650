package datasource

import android.media.MediaPlayer
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Plays recorded pronunciation takes; one player at a time, replaced on each play. */
@Singleton
class TakePlayer @Inject constructor() {

    private var player: MediaPlayer? = null

    /** Stops any take still playing and plays [file] from the start. */
    @Synchronized
    fun play(file: File) {
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setDataSource(file.absolutePath)
        mediaPlayer.setOnCompletionListener { done ->
            synchronized(this) {
                if (player === done) {
                    player = null
                }
            }
            done.release()
        }
        mediaPlayer.prepare()
        mediaPlayer.start()
    }

    /** Stops and frees the player, if one is held. */
    @Synchronized
    fun release() {
        val current = player ?: return
        player = null
        current.release()
    }
}
