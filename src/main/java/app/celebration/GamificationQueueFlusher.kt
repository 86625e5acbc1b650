package app.celebration

import app.dispatch13.GamificationRepository

class GamificationQueueFlusher(private val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.markIntroSeen.
     */
    suspend fun flushPending() =
        repository.markIntroSeen()
}
