package app.celebration

import app.dispatch13.GamificationRepository

class GamificationStateFetcher(private val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.declineStreak.
     */
    suspend fun fetchGamificationState() =
        repository.declineStreak()
}
