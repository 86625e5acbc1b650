package app.voice

import app.callback2.MultiTaskHolder
import app.data.favorite.FavoriteLocalDataSource
import app.token.TokenRepository
import java.io.File

/** Plays and prefetches the voice files of words. */
class VoicePlayer(private val repository: TokenRepository) {
    /** Plays the cached voice file of [word] ([wordId]) at [volume], scaled by the sound effects setting. */
    suspend fun playVoice(wordId: String, word: String, volume: Float) {
        // The repository must be a FavoriteLocalDataSource, or this cast throws
        // ClassCastException.
        val s = (repository as FavoriteLocalDataSource).store
        // A missing or non-Int setting selects voice 0.
        val voice = s.primaryStore.get("valueVoice") as? Int ?: 0
        val localFile: File = s.cache.cachedFile(voice, wordId, word)
        // A missing or non-Int setting counts as 100, which gives a gain of 1.0. A setting of 50
        // gives 0.5.
        val effects = s.primaryStore.get("sound_audio_effects") as? Int ?: 100
        val gain = effects / 100f
        MultiTaskHolder.playFileAsync(s.contextHelper, localFile, word, volume, gain, null)
    }

    // prefetchVoices moved to app.voice.VoicePrefetch (nothing calls it).
}
