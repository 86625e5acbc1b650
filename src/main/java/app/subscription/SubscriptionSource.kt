/*
 * Reads watch history from the VideoRepository either as paged search data or as shorts and videos
 * lists with null entries dropped.
 */
package app.subscription

import app.ads5.VideoRepository
import app.video.VideoSearchData

class SubscriptionSource(private val repository: VideoRepository) {
    suspend fun fetchWithDefaults(
        limit: Int? = null,
        page: Int? = null,
    ): VideoSearchData {
        // Null limit and page pass straight through to the repository.
        return repository.getWatchHistory(limit = limit, page = page)
    }

    /** The watch history as (shorts, videos), for the history screen. */
    suspend fun loadVideoState(): Pair<List<Any>, List<Any>> {
        val history = repository.getWatchHistory()
        return Pair(history.shorts.filterNotNull(), history.videos.filterNotNull())
    }
}
