package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationDataLoader @Inject constructor(val repository: GamificationRepository) {

    // submitAction(action) (repository.flushPendingBottles with a ChallengeUiHolder) moved to app.celebration.GamificationSeedSubmit (nothing calls it).

    /**
     * The origin (the exchange request id) goes to repository.exchangeBottle unchanged.
     */
    suspend fun fetchByKey(origin: String) =
        repository.exchangeBottle(origin)
}
