package app.gamification5

import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState

/** The exchange failed; water and bottles are unchanged. */
data class Failed(override val water: Int, override val bottles: Int) : GamificationExchangeUiState
