/*
 * Passes fetchGamificationState straight to repository.declineStreak and returns its result.
 */
package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationStateFetcher @Inject constructor(private val repository: GamificationRepository) {

    suspend fun fetchGamificationState() =
        repository.declineStreak()
}
