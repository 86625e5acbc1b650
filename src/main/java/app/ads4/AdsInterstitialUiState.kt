package app.ads4

import adconfig.AdDecision
import adconfig.NoAdDecision
import adstate.AppStateHolder

/**
 * requestId changes with every load, so identical decisions still produce a new state.
 */
data class AdsInterstitialUiState(
    val decision: AdDecision,
    val requestId: Long,
) : AppStateHolder {
    /** No ad unit was decided for this request (premium, trigger off or market excluded). */
    override fun shouldSkipAds(): Boolean = decision is NoAdDecision
}
