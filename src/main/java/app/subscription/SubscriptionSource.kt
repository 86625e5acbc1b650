package app.subscription

import app.ads5.VideoRepository

class SubscriptionSource(private val repository: VideoRepository) {
    suspend fun fetchWithDefaults(
        limit: Int? = null,
        page: Int? = null,
    ): PaginatedResponse<WatchHistoryArticle> {
        // A null limit or page is passed to getWatchHistory as is.
        return repository.getWatchHistory(limit = limit, page = page)
    }
}
