package app.ads4

import adconfig.AdDecision

/**
 * requestId changes with every load, so identical decisions still produce a new state.
 */
data class AdsInterstitialUiState(
    val decision: AdDecision,
    val requestId: Long,
)
