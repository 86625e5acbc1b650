package app.celebration

import app.gamification.ChallengeUiHolder
import app.dispatch13.GamificationRepository

class GamificationDataLoader(val repository: GamificationRepository) {

    /**
     * Passes the action unchanged to repository.flushPendingBottles.
     */
    suspend fun submitAction(action: ChallengeUiHolder) =
        repository.flushPendingBottles(action)

    /**
     * The origin goes to repository.exchangeBottles unchanged.
     */
    suspend fun fetchByKey(origin: String) =
        repository.exchangeBottles(origin)
}
