package app.subscription

import app.ads5.VideoRepository
import javax.inject.Inject
import app.video.VideoHome

/**
 * Holds the repository; the video home screen reads its default feed through it.
 */
class ArticleSource @Inject constructor(private val repository: VideoRepository) {
    /** The home feed without a genre filter (the "all" view). */
    suspend fun getVideoHome(): VideoHome = repository.getHomeFeed(null)
}
