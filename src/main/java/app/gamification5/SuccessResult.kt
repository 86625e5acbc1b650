/*
 * A successful repair result: the restored streak days, the stage reached and a water amount.
 */
package app.gamification5

import app.gamification3.CelebrationItem

data class SuccessResult(
    val streakDays: Int,
    val stage: CelebrationItem,
    val water: Int
) : GamificationResult {
    override fun toString(): String = "Success(streakDays=$streakDays, stage=$stage, water=$water)"
}
