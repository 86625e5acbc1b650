package belmeria

import android.media.AudioAttributes
import android.media.MediaPlayer

/** Plays one word's audio from its URL at a time; a new word or [stop] ends the one playing. */
class WordAudioTracker {
    private var player: MediaPlayer? = null

    fun play(url: String) {
        stop()
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            mp.setOnPreparedListener { it.start() }
            mp.setOnCompletionListener { if (player === it) stop() }
            mp.setOnErrorListener { p, _, _ -> if (player === p) stop(); true }
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            stop()
        }
    }

    fun stop() {
        val mp = player ?: return
        player = null
        try {
            mp.release()
        } catch (e: Exception) {
        }
    }
}
