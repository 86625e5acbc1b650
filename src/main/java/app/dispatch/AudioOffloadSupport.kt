package app.dispatch

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.Util

/**
 * Moved from [TaskDispatcher]: media3's audio offload support check (getOffloadPreferences), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class AudioOffloadSupport {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(c1: Context?, type: Int) {
        this.type = type
        when (type) {
            // The SoundPool is built only on the first soundPool() call.
            9 -> { first = c1; second = lazy { SoundPool.Builder().build() } }
            else -> first = c1?.applicationContext
        }
    }

    /**
     * Below API 29, or with an unknown sample rate, this returns F0.h_2.d without touching the
     * audio manager.
     */
    fun getOffloadPreferences(format: Format, attributes: AudioAttributes): F0.h_2 {
        val i = Build.VERSION.SDK_INT
        if (i < 29 || format.sampleRate == Format.NO_VALUE) return F0.h_2.d
        val context = first as Context?
        val spatialOutputSupported = second as Boolean?
        val offloadVariableRateSupported: Boolean
        if (spatialOutputSupported != null) {
            offloadVariableRateSupported = spatialOutputSupported
        } else {
            // The variable-rate answer is cached in second as a Boolean, so getParameters runs at
            // most once per instance. With a null context, false is cached.
            second = if (context != null) {
                val parameters = AudioManagerCompat.getAudioManager(context).getParameters("offloadVariableRateSupported")
                parameters != null && parameters == "offloadVariableRateSupported=1"
            } else {
                false
            }
            offloadVariableRateSupported = second as Boolean
        }
        val sampleMimeType = format.sampleMimeType
        // A Format without a sample MIME type throws here.
        sampleMimeType!!
        val encoding = MimeTypes.getEncoding(sampleMimeType, format.codecs)
        if (encoding == C.ENCODING_INVALID || i < Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding)) return F0.h_2.d
        val channelConfig = Util.getAudioTrackChannelConfig(format.channelCount)
        if (channelConfig == AudioFormat.CHANNEL_INVALID) return F0.h_2.d
        val audioFormat = try { Util.getAudioFormat(format.sampleRate, channelConfig, encoding) } catch (e: IllegalArgumentException) { return F0.h_2.d }
        if (i >= 31) {
            val playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAudioAttributes())
            if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) return F0.h_2.d
            val builder = F0.g_2()
            // Gapless support is only reported from API 33 on, even when 31 or 32 report gapless
            // offload.
            val isGaplessSupported = i > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
            builder.a = true
            builder.b = isGaplessSupported
            builder.c = offloadVariableRateSupported
            return builder.a()
        } else if (AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAudioAttributes())) {
            val builder = F0.g_2()
            builder.a = true
            builder.c = offloadVariableRateSupported
            return builder.a()
        } else {
            return F0.h_2.d
        }
    }
}
