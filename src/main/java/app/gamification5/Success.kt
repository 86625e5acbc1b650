package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** The exchange went through: the water and bottles after it, the price paid and the bottles gained. */
data class Success(val postWater: Int, val postBottles: Int, val price: Int, val gain: Int) : GamificationExchangeUiState {
    override val water: Int get() = postWater
    override val bottles: Int get() = postBottles
}
