/*
 * Snapshot of a rewarded-ad decision, its load availability and the request it belongs to.
 */
package app.ads4

import adconfig.RewardedDecision

data class AdsRewardedUiState(
    val decision: RewardedDecision,
    val availability: LoadState,
    val requestId: Long,
) {
    fun withAvailability(availability: LoadState): AdsRewardedUiState = copy(availability = availability)
}
