/*
 * Carries a repair offer with its water and stage, but no preview phase.
 */
package app.gamification5

import app.gamification3.CelebrationItem
import app.gamification3.StreakRepair

data class RepairOfferPayload(
    val offer: StreakRepair,
    val water: Int,
    val stage: CelebrationItem
)
