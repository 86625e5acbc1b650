package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationQueueFlusher @Inject constructor(val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.markIntroSeen.
     */
    suspend fun flushPending() =
        repository.markIntroSeen()
}
