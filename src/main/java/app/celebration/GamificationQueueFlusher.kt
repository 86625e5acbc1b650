package app.celebration

import app.dispatch13.GamificationRepository

class GamificationQueueFlusher(val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.markIntroSeen.
     */
    suspend fun flushPending() =
        repository.markIntroSeen()
}
