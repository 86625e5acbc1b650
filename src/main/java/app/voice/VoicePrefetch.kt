package app.voice

import app.data.favorite.FavoriteLocalDataSource
import app.token.TokenRepository
import app.util6.DataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moved from app.voice.VoicePlayer prefetchVoices: nothing in the tree calls it; LessonFiles.cacheVoices is in no file.
 */
class VoicePrefetch(private val repository: TokenRepository) {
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
