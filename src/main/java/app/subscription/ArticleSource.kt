package app.subscription

import app.ads5.VideoRepository

/**
 * Holds the repository and has no members of its own.
 */
class ArticleSource(private val repository: VideoRepository)
