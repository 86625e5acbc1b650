package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** The exchange is being sent. */
data class WaterProcessing(val water: Int, val bottles: Int) : GamificationExchangeUiState
