package app.gamification5

import app.gamification3.CelebrationItem

/**
 * A streak repair on offer: it restores streakDays at the given tree level, for price water out
 * of the user's water, or for nothing when free.
 */
data class Offer(
    val streakDays: Int,
    val level: CelebrationItem,
    val water: Int,
    val price: Int,
    val free: Boolean,
) : GamificationResult {
    fun isAffordable(): Boolean = free || water >= price
}
