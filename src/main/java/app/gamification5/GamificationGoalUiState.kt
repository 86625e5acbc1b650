package app.gamification5

/**
 * options are the streak goals in days; selectedIndex is a position in options. The loader uses 0
 * when no option matches.
 */
data class GamificationGoalUiState(
    val options: List<Int>,
    val selectedIndex: Int
)
