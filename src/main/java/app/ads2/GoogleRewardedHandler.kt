/*
 * Handles the result of a Google rewarded load for a MultiCallbackAdapter whose target is a
 * RewardedAdSource. Success stores the ad with a kind 1 FullScreenCallback and, if the view model
 * reports this request as the one loading, publishes Ready. Failure of the current request retries
 * by publishing a new Loading state with a fresh request id, up to two times, and then publishes
 * Unavailable. Failure of any other request only demotes a cached Ready state.
 */
package app.ads2

import adconfig.LoadGoogleAdUnitInput
import android.util.Log
import app.ads4.LoadState
import app.ads4.RewardedAdViewModel
import app.ads4.AdsRewardedUiState
import app.handlers.MultiCallbackAdapter
import app.log2.MessageLog
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class GoogleRewardedHandler(
    private val adMobRewarded: AdMobRewarded,
    private val target: MultiCallbackAdapter,
    private val adUnitId: String
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        // The ad and its callback are stored before the request check, so even a load for an
        // earlier request ends up on the holder.
        adMobRewarded.rewardedAd = ad
        ad.fullScreenContentCallback = FullScreenCallback(1, target, adMobRewarded)
        val adsRewardedViewModel = (target.target as RewardedAdSource).viewModel as RewardedAdViewModel
        // Only the current request updates the view model flags and the published state.
        if (!adsRewardedViewModel.isCurrentRequestLoading()) return
        adsRewardedViewModel.loadJob?.cancel(null)
        adsRewardedViewModel.loadJob = null
        adsRewardedViewModel.loading = true
        adsRewardedViewModel.ready = false
        adsRewardedViewModel.failed = false
        // Clearing lastRequestId and zeroing retryCount end this request's retry cycle.
        adsRewardedViewModel.lastRequestId = null
        adsRewardedViewModel.retryCount = 0

        val rewardedUiState = adsRewardedViewModel.state
        rewardedUiState.value = rewardedUiState.value.withAvailability(LoadState.Ready)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val message = "Google rewarded failed to load — code=${loadAdError.code} adUnitId=$adUnitId message=${loadAdError.message}"
        if (MessageLog.enabled) {
            MessageLog.log("W", "GoogleRewardedHandler", message)
        }
        Log.w("LogUtil - " + "GoogleRewardedHandler", message)
        adMobRewarded.rewardedAd = null
        val rewardedViewModel = (target.target as RewardedAdSource).viewModel as RewardedAdViewModel
        if (rewardedViewModel.isCurrentRequestLoading()) {
            // Counted before the check. Failures one and two take the retry branch, and the third
            // makes retryCount 3 and gives up, matching the message's 2 retries.
            rewardedViewModel.retryCount++
            if (rewardedViewModel.retryCount > 2) {
                val ad = rewardedViewModel.trigger
                val retryMessage = "Rewarded ad failed to load after 2 retries trigger=${ad?.key}"
                if (MessageLog.enabled) {
                    MessageLog.log("W", "AdsRewarded", retryMessage)
                }
                Log.w("LogUtil - " + "AdsRewarded", retryMessage)
                rewardedViewModel.loadJob?.cancel(null)
                rewardedViewModel.loadJob = null
                rewardedViewModel.loading = false
                rewardedViewModel.lastRequestId = null
                // Resets the counter so a later request starts its retries from zero.
                rewardedViewModel.retryCount = 0

                val rewardedUiState = rewardedViewModel.state
                rewardedUiState.value = rewardedUiState.value.withAvailability(LoadState.Unavailable)

            } else {
                val ad2 = rewardedViewModel.trigger
                val retryMessage = "Rewarded ad failed to load (retry ${rewardedViewModel.retryCount}/2) trigger=${ad2?.key}"
                if (MessageLog.enabled) {
                    MessageLog.log("W", "AdsRewarded", retryMessage)
                }
                Log.w("LogUtil - " + "AdsRewarded", retryMessage)

                val rewardedUiState = rewardedViewModel.state
                // Without a LoadGoogleAdUnitInput decision there is no ad unit to retry. The
                // method returns with retryCount already raised and loading untouched.
                val rewardedDecision = (rewardedUiState.value.decision as? LoadGoogleAdUnitInput) ?: return
                // For example, with requestCounter 5 the retry publishes Loading with id 6 and
                // records 6 as lastRequestId.
                rewardedViewModel.requestCounter++
                rewardedUiState.value =
                    AdsRewardedUiState(rewardedDecision, LoadState.Loading, rewardedViewModel.requestCounter)
                rewardedViewModel.lastRequestId = rewardedViewModel.requestCounter
            }
        } else {
            val rewardedUiState = rewardedViewModel.state
            // A failed load that is not the current request only matters when Ready is published,
            // because rewardedAd was just cleared and Ready would then refer to no held ad.
            if (rewardedUiState.value.availability == LoadState.Ready) {
                val readyMessage = "Background rewarded reload failed; invalidating cached Ready state"
                if (MessageLog.enabled) {
                    MessageLog.log("W", "AdsRewarded", readyMessage)
                }
                Log.w("LogUtil - " + "AdsRewarded", readyMessage)
                rewardedViewModel.loading = false
                rewardedUiState.value = rewardedUiState.value.withAvailability(LoadState.Unavailable)
            }
        }
    }
}
