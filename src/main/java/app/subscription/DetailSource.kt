package app.subscription

import app.ads5.VideoRepository

/**
 * Holds the repository and defines no members of its own.
 */
class DetailSource(val repository: VideoRepository)
