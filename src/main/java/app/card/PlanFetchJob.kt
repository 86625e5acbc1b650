/*
 * Runs one suspend call for CardType.PTC_P2 and planId against the owning CardViewModel's
 * repositories, with the call chosen by kind.
 */
package app.card

import kotlinx.coroutines.withContext
import app.command.CardType

/** Tác vụ suspend của [CardViewModel] cho thẻ P2, chọn theo [kind]. */
class PlanFetchJob(
    private val kind: Int,
    private val owner: CardViewModel,
    private val planId: Long
) {

    suspend fun run() {
        // Kinds 0 and 2 run on the caller's dispatcher. Kind 1 and any value other than 0, 1 or 2
        // switch to owner.ioDispatcher.
        when (kind) {
            0 -> owner.planRepository.countImpressions( CardType.PTC_P2,planId)
            1 -> {
                val usedQuota = withContext(owner.ioDispatcher) {
                    owner.planRepository.countImpressions(CardType.PTC_P2, planId)
                }
                owner.analytics.logDismiss(CardType.PTC_P2, usedQuota)
            }
            2 -> owner.eligibilityRepository.evaluateDailyTrigger(CardType.PTC_P2,planId,false)
            else -> withContext(owner.ioDispatcher) {
                owner.eligibilityRepository.evaluateDailyTrigger(CardType.PTC_P2, planId, false)
            }
        }
    }
}
