package app.celebration

import app.dispatch13.GamificationRepository
import app.gamification.ChallengeUiHolder

/**
 * GamificationDataLoader.submitAction, moved here because nothing in the tree calls it,
 * app.gamification.ChallengeUiHolder is in no file and GamificationRepository has no
 * flushPendingBottles. The lines are as they stood there.
 */
class GamificationSeedSubmit(val repository: GamificationRepository) {
    /**
     * Passes the action unchanged to repository.flushPendingBottles.
     */
    suspend fun submitAction(action: ChallengeUiHolder) =
        repository.flushPendingBottles(action)
}
