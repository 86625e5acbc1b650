package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel

/**
 * What the water-for-bottles exchange dialog shows: the offer to confirm, not enough water, the
 * exchange running, its success, or its failure (app.gamification5 holds the states).
 */
interface GamificationExchangeUiState {
    /** The water and bottles the user holds in this state (after the exchange for Success). */
    val water: Int
    val bottles: Int
}
