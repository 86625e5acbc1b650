package app.gamification3

/** Bottles granted when the streak reaches day. */
data class BottleGrant(val day: Int, val bottles: Int)
