package app.gamification5

/** The repair of a streak of streakDays is being sent; the sheet waits with its buttons disabled. */
data class StreakProcessing(val streakDays: Int) : GamificationResult
