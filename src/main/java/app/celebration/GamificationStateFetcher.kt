package app.celebration

import app.dispatch13.GamificationRepository

internal class GamificationStateFetcher(private val repository: GamificationRepository) {

    /**
     * Delegates straight to repository.declineStreak.
     */
    suspend fun fetchGamificationState() =
        repository.declineStreak()
}
