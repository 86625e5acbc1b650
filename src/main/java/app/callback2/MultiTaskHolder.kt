package app.callback2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import animation.AnimationHandle
import audio.PlayAudioJob
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds one sound player for a screen (raw resources, assets or files), or wraps a TypedArray read
 * for a view's styled attributes.
 */
class MultiTaskHolder : AnimationHandle {
    val context: Context?
    val typedArray: TypedArray?

    /** The player currently held; replaced by each new sound. */
    var player: MediaPlayer? = null

    /** Runs when the held player completes its sound. */
    var completionCallback: (() -> Unit)? = null

    constructor(context: Context) {
        this.context = context
        this.typedArray = null
    }

    constructor(context: Context, typedArray: TypedArray) {
        this.context = context
        this.typedArray = typedArray
    }

    /** Plays the raw sound [resId] at full volume, replacing the sound held before. */
    fun play(resId: Int) = playRawSound(resId, 1.0f)

    /** Plays the raw sound [resId] at [volume] (0..1), replacing the sound held before. */
    fun playRawSound(resId: Int, volume: Float = 1.0f) {
        val ctx = context ?: return
        releasePlayer()
        val mp = MediaPlayer.create(ctx, resId) ?: return
        mp.setVolume(volume, volume)
        mp.setOnCompletionListener { completionCallback?.invoke() }
        player = mp
        mp.start()
    }

    fun stopPlayer() {
        val mp = player ?: return
        try {
            if (mp.isPlaying) mp.stop()
        } catch (_: IllegalStateException) {
        }
    }

    fun releasePlayer() {
        val mp = player ?: return
        player = null
        try {
            mp.release()
        } catch (_: IllegalStateException) {
        }
    }

    override fun stop() = stopPlayer()

    override fun dispose() = releasePlayer()

    /** The colour list at [index], resolving a colour-state-list resource through AppCompat. */
    fun getColorStateList(index: Int): ColorStateList? {
        val a = typedArray ?: return null
        if (a.hasValue(index)) {
            val resId = a.getResourceId(index, 0)
            if (resId != 0) {
                val ctx = context
                if (ctx != null) AppCompatResources.getColorStateList(ctx, resId)?.let { return it }
            }
        }
        return a.getColorStateList(index)
    }

    fun recycle() {
        typedArray?.recycle()
    }

    companion object {
        @JvmStatic
        fun obtainAttributes(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int): MultiTaskHolder =
            MultiTaskHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0))

        /** Plays the raw sound [resId] once at [volume]; the player releases itself when done. */
        @JvmStatic
        fun playRawSound(context: Context, resId: Int, volume: Float) {
            val mp = MediaPlayer.create(context, resId) ?: return
            mp.setVolume(volume, volume)
            mp.setOnCompletionListener { it.release() }
            mp.start()
        }

        /** Plays the asset file [assetName] once at [volume]; the player releases itself when done. */
        @JvmStatic
        fun playAssetSound(context: Context, assetName: String, volume: Float) {
            val mp = MediaPlayer()
            try {
                context.assets.openFd(assetName).use { fd ->
                    mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                }
                mp.setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                )
                mp.setVolume(volume, volume)
                mp.setOnPreparedListener { it.start() }
                mp.setOnCompletionListener { it.release() }
                mp.prepareAsync()
            } catch (e: Exception) {
                mp.release()
            }
        }

        /**
         * Plays [file] (or, when it is not readable, [path] as a URI) on [holder] at [volume] and
         * [rate], and resumes when the sound completes or fails.
         */
        @JvmStatic
        suspend fun playFileAsync(
            holder: MultiTaskHolder,
            file: File,
            path: String?,
            volume: Float,
            rate: Float,
            onFailure: (() -> Unit)? = null,
        ) {
            suspendCancellableCoroutine<Unit> { cont ->
                cont.invokeOnCancellation { holder.stopPlayer() }
                PlayAudioJob(
                    holder,
                    { if (cont.isActive) cont.resume(Unit) },
                    file,
                    path,
                    {
                        onFailure?.invoke()
                        if (cont.isActive) cont.resume(Unit)
                    },
                    volume,
                    rate,
                ).play()
            }
        }
    }
}
