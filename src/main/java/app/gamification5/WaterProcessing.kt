package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** The exchange is being sent. */
data class WaterProcessing(override val water: Int, override val bottles: Int) : GamificationExchangeUiState
