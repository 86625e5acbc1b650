package app.voice

import app.data.favorite.FavoriteLocalDataSource
import app.token.TokenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moved from app.voice.VoiceDownloader downloadVoices: nothing in the tree calls it (LessonRecordViewModel only holds a
 * VoiceDownloader); ResolvedWord and LessonFiles.downloadVoices are in no file.
 */
class VoiceBatchDownload(private val repository: TokenRepository) {
    /**
     * Downloads on the IO dispatcher. The repository must be a FavoriteLocalDataSource, or the
     * cast throws.
     */
    suspend fun downloadVoices(voiceBaseUrl: String, words: List<ResolvedWord>) {
        val s = (repository as FavoriteLocalDataSource).store
        withContext(Dispatchers.IO) {
            s.cache.downloadVoices(words, baseUrl = voiceBaseUrl)
        }
    }
}
