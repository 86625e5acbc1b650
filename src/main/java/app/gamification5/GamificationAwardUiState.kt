package app.gamification5

/**
 * Water award shown on a completion screen. The default instance shows nothing; the view model
 * publishes a locally predicted award (both flags set) before the record is submitted.
 */
data class GamificationAwardUiState(
    val water: Int = 0,
    val shown: Boolean = false,
    val predicted: Boolean = false,
)
