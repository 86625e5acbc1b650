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
     * The origin (the exchange request id) goes to repository.exchangeBottle unchanged.
     */
    suspend fun fetchByKey(origin: String) =
        repository.exchangeBottle(origin)
}
