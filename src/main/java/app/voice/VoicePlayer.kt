package app.voice

import app.callback2.MultiTaskHolder
import app.data.favorite.FavoriteLocalDataSource
import app.token.TokenRepository
import app.util6.DataStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    /** Caches the voice files of [merged] from [audioBaseUrl] on the IO dispatcher. */
    suspend fun prefetchVoices(audioBaseUrl: String, merged: List<String>) {
        val s = (repository as FavoriteLocalDataSource).store
        withContext(Dispatchers.IO) {
            // Compares the fingerprint of the whole list with the stored one to decide whether
            // caching can be skipped.
            val hash = WordListProcessor.fingerprintConcepts(merged)
            // The same word list was already prepared.
            if (hash == s.primaryStore.getString(DataStore.KEY_VOICE_PREFETCH_HASH)) return@withContext
            s.primaryStore.putString(DataStore.KEY_VOICE_PREFETCH_HASH, null)
            s.cache.cacheVoices(merged, baseUrl = audioBaseUrl, appLanguage = "en")
        }
    }
}
