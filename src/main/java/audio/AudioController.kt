package audio

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays one audio clip (a URL or file path) at a time for a screen, and keeps whether it is playing
 * and how far it has got (0..1).
 */
class AudioController {
    val player = ClipPlayer()
    var isPlaying = false
    var progress = 0f

    /** The media player behind [AudioController]; a new clip replaces the one playing. */
    inner class ClipPlayer {
        var mediaPlayer: MediaPlayer? = null

        /** Starts [source] at [speed] (1 = normal); playback errors just end it. */
        fun play(source: String, speed: Float) {
            stop()
            val media = MediaPlayer()
            mediaPlayer = media
            media.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            media.setOnPreparedListener {
                if (speed != 1f) it.playbackParams = it.playbackParams.setSpeed(speed)
                it.start()
                isPlaying = true
            }
            media.setOnCompletionListener {
                isPlaying = false
                progress = 1f
            }
            media.setOnErrorListener { _, _, _ ->
                isPlaying = false
                true
            }
            try {
                media.setDataSource(source)
                media.prepareAsync()
            } catch (e: Exception) {
                stop()
            }
        }

        /** Stops and releases the clip playing, if any. */
        fun stop() {
            val media = mediaPlayer ?: return
            mediaPlayer = null
            runCatching { if (media.isPlaying) media.stop() }
            media.release()
            isPlaying = false
            progress = 0f
        }
    }
}
