package app.gamification3

/** Water granted when the streak reaches day. */
data class StreakReward(val day: Int, val water: Int)
