package counters

/**
 * Which gamification counter a [com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationCounterView]
 * shows: the streak days or the water drops in the home header.
 */
enum class GamificationIcon {
    STREAK,
    WATER,
}
