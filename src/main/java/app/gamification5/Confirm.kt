package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** The exchange on offer: price water buys bottles; the learner has water. */
data class Confirm(override val water: Int, override val bottles: Int, val price: Int) : GamificationExchangeUiState
