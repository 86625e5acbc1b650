package app.gamification5

/**
 * The home screen's gamification header: the streak and water counters, whether the header is
 * shown at all ([visible]) and whether its first-time spotlight should be played ([show]).
 * Written from its producer SpotlightViewModel and its reader HomeFragmentObserver (kind 7).
 */
data class GamificationHeaderUiState(
    val streak: Int,
    val water: Int,
    val visible: Boolean,
    val show: Boolean,
)
