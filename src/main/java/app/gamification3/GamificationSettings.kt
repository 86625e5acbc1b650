package app.gamification3

/**
 * The test-mode gamification preset the view model starts from: [days] of streak, [water] water
 * and [bottles] bottles (as in [ServerSeedRequest]), the day the last study counts for
 * ([lastStudyDay]) and whether today is already done ([todayDone]).
 */
data class GamificationSettings(
    val days: Int,
    val water: Int,
    val bottles: Int,
    val lastStudyDay: DayBoundary,
    val todayDone: Boolean,
)
