/*
 * Plays one audio clip through a fresh MediaPlayer kept in a shared MultiTaskHolder. play first
 * stops whatever the holder is playing and installs the completion callback. It then picks a
 * source, prepares asynchronously and starts in the prepared listener. The holder's player field
 * is set only after setup succeeds; on a bad source or a setup exception, onFailure runs and no
 * player is stored.
 */
package audio


import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import app.callback2.MultiTaskHolder
import com.belmevex.heyjapan.new_jlpt.fragment.MediaErrorHandler
import java.io.File

class PlayAudioJob(
    private val audioHolder: MultiTaskHolder,
    private val onCompletion: () -> Unit,
    private val file: File,
    private val path: String?,
    private val onFailure: (() -> Unit)?,
    private val volume: Float,
    private val rate: Float
) {
    fun play() {
        audioHolder.stopPlayer()
        audioHolder.completionCallback = onCompletion

        // A readable, non-empty local file wins; otherwise path is parsed as a URI. With neither,
        // play gives up before creating any player.
        val uri = when {
            file.exists() && file.isFile && file.canRead() && file.length() > 0L -> Uri.fromFile(file)
            !path.isNullOrEmpty() -> Uri.parse(path)
            else -> {
                LogUtil.error("Invalid audio source → path=${file.path}, exists=${file.exists()}, isFile=${file.isFile}")
                onFailure?.invoke()
                return
            }
        }

        val safeVolume = volume.coerceIn(0f, 1f)
        // Out-of-range values are clamped, so a rate of 3 plays at 2x and a volume of 1.5 plays at
        // 1.
        val safeRate = rate.coerceIn(0.5f, 2.0f)
        LogUtil.debug("playAudio: $uri (rate=$safeRate, volume=$safeVolume)")

        // Holds the player as soon as it exists, so the catch can release a half-configured
        // instance that never reached the holder.
        var created: MediaPlayer? = null
        val player = try {
            MediaPlayer().also { created = it }.apply {
                val audioAttrs = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                setAudioAttributes(audioAttrs)
                setDataSource(audioHolder.context as Context, uri)
                isLooping = false
                setOnPreparedListener { mp ->
                    mp.setVolume(safeVolume, safeVolume)
                    mp.playbackParams = mp.playbackParams.setSpeed(safeRate)
                    mp.start()
                }
                // Like the error listener: the finished player is released, then the callback runs.
                setOnCompletionListener {
                    audioHolder.releasePlayer()
                    onCompletion()
                }
                setOnErrorListener(MediaErrorHandler(1, audioHolder, onFailure))
                prepareAsync()
            }
        } catch (e: Exception) {
            LogUtil.error("MediaPlayer init failed for $uri - $e")
            created?.release()
            audioHolder.releasePlayer()
            onFailure?.invoke()
            return
        }

        audioHolder.player = player
    }
}
