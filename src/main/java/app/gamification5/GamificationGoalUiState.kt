package app.gamification5

import app.gamification3.StreakBadge

/**
 * selectedIndex is a position in options. The loader uses 0 when no option matches.
 */
data class GamificationGoalUiState(
    val options: List<StreakBadge>,
    val selectedIndex: Int
)
