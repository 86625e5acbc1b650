package app.gamification3

/** An offer to repair a broken streak of [days] days: free, or for [priceWater] water. */
data class StreakRepair(
    val days: Int,
    val free: Boolean,
    val priceWater: Int,
) {
    val price: Int get() = priceWater
}
