package app.tts

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import app.ads3.CompletionDispatcher
import app.ads3.MediaErrorListener
import java.net.URLEncoder

/**
 * Speaks Japanese text with the device's TextToSpeech engine; when the engine has no Japanese
 * (TtsInitListener leaves [ready] false) the text is played from Google Translate's TTS audio
 * through a MediaPlayer instead.
 */
class SpeechPlayer(context: Context) {

    /** The device engine; its init result lands in TtsInitListener, which sets [ready]. */
    @JvmField
    var tts: TextToSpeech? = null

    /** True once the engine reported Japanese as usable. */
    @JvmField
    var ready: Boolean = false

    /** The fallback player, while one is playing. */
    private var player: MediaPlayer? = null

    init {
        tts = TextToSpeech(context.applicationContext, TtsInitListener(this))
    }

    /** Speaks [text] at [rate] (1.0 = normal), replacing whatever is being spoken. */
    fun speak(text: String, rate: Float) {
        val engine = tts
        if (ready && engine != null) {
            engine.setSpeechRate(rate)
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
            return
        }
        // Fallback: Google Translate's TTS audio for the text (CHOSEN endpoint: the tree names only
        // "Google Translate TTS"), started at the same rate once prepared.
        releasePlayer()
        val url = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=ja&q=" +
            URLEncoder.encode(text, "UTF-8")
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            mp.setOnPreparedListener(PlaybackSpeedPreparedListener(rate))
            mp.setOnCompletionListener(CompletionDispatcher(this, 1))
            mp.setOnErrorListener(MediaErrorListener(this, 1))
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
        }
    }

    /** Stops the engine and the fallback player; both stay usable. */
    fun stopSpeaking() {
        tts?.stop()
        releasePlayer()
    }

    /** Releases the fallback player, if any. */
    fun releasePlayer() {
        val mp = player ?: return
        player = null
        try {
            mp.release()
        } catch (e: Exception) {
        }
    }

    /** Shuts the engine down and releases the fallback player; the instance is not used after. */
    fun releaseTts() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        releasePlayer()
    }
}
