package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** Not enough water for the exchange; needed is how much is missing. */
data class Insufficient(override val water: Int, override val bottles: Int, val price: Int, val needed: Int) : GamificationExchangeUiState
