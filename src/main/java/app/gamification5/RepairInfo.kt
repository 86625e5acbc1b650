/*
 * Pairs a streak repair offer with the water, stage and preview phase. Internal, so only visible
 * in this module.
 */
package app.gamification5

import app.gamification3.CelebrationItem
import app.gamification3.StreakRepair

internal data class RepairInfo(
    val offer: StreakRepair,
    val water: Int,
    val stage: CelebrationItem,
    val phase: PreviewPhase
) {
    /**
     * Prints the label Repair, not RepairInfo.
     */
    override fun toString(): String =
        "Repair(offer=$offer, water=$water, stage=$stage, phase=$phase)"
}
