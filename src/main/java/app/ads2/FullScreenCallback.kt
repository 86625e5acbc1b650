/*
 * Routes full-screen show events from the ads SDK to one of two destinations, chosen by kind. For
 * kind 1, target is a MultiCallbackAdapter wrapping a RewardedAdSource. Its RewardedAdViewModel
 * receives analytics and state flags, and listener is the AdMobRewarded holder whose one-shot
 * callback receives the RewardedResult. Any other kind treats target as an AbstractAdViewAdapter
 * and forwards open and close to the MediationInterstitialListener, leaving click and show failure
 * to the base class.
 */
package app.ads2

import android.util.Log
import adconfig.RewardedResult
import app.ads4.RewardedAdViewModel
import app.handlers.MultiCallbackAdapter
import app.log2.MessageLog
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

// kind 1: Google rewarded, 2: mediation interstitial adapter (Google interstitials use
// InterstitialShowCallback)
class FullScreenCallback(
    val kind: Int,
    val target: Any,
    val listener: Any
) : FullScreenContentCallback() {

    /**
     * Builds the mediation variant, so kind is 2 and the adapter and listener land in target and
     * listener.
     */
    constructor(adapter: AbstractAdViewAdapter, mediationListener: MediationInterstitialListener) :
        this(2, adapter, mediationListener)

    override fun onAdClicked() {
        when (kind) {
            1 -> {
                val viewModel = ((target as MultiCallbackAdapter).target as RewardedAdSource).viewModel as RewardedAdViewModel
                // The click is reported only while failed is false, and failed is then set, so
                // repeated clicks on the same view model are logged once. When there is no
                // trigger, the flag is still set.
                if (!viewModel.failed) {
                    val trigger = viewModel.trigger
                    if (trigger != null) {
                        viewModel.analytics.reporter.logRewardedClick(trigger.key)
                    }
                    viewModel.failed = true
                }
            }
            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            1 -> {
                val rewarded2 = listener as AdMobRewarded
                rewarded2.isShowing = false
                // EARNED only if rewarded was set on the holder before dismissal; otherwise
                // NOT_EARNED.
                val rewardedResult = if (rewarded2.rewarded) RewardedResult.EARNED else RewardedResult.NOT_EARNED
                // The callback is cleared before it is invoked, so a later dismiss or failure on
                // the same holder cannot deliver a second result.
                val function1 = rewarded2.callback
                rewarded2.callback = null
                function1?.invoke(rewardedResult)
                (((target as MultiCallbackAdapter).target as RewardedAdSource).viewModel as RewardedAdViewModel).refreshAd()
            }
            else -> (listener as MediationInterstitialListener).onAdClosed(target as AbstractAdViewAdapter)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> {
                (listener as AdMobRewarded).isShowing = false
                val rewardedViewModel = ((target as MultiCallbackAdapter).target as RewardedAdSource).viewModel as RewardedAdViewModel
                val trigger = rewardedViewModel.trigger
                val message = "Rewarded ad failed to show for trigger: ${trigger?.key}"
                if (MessageLog.enabled) {
                    MessageLog.log("W", "AdsRewarded", message)
                }
                Log.w("LogUtil - " + "AdsRewarded", message)
                // On a show failure the view model is refreshed before the caller hears FAILED,
                // which is the reverse of the dismiss path.
                rewardedViewModel.refreshAd()
                val rewarded2 = listener as AdMobRewarded
                val rewardedResult = RewardedResult.FAILED
                val function1 = rewarded2.callback
                rewarded2.callback = null
                function1?.invoke(rewardedResult)
            }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            1 -> {
                val viewModel = ((target as MultiCallbackAdapter).target as RewardedAdSource).viewModel as RewardedAdViewModel
                // ready gates the impression report the same way failed gates clicks: one report,
                // then the flag is set.
                if (!viewModel.ready) {
                    val trigger = viewModel.trigger
                    if (trigger != null) {
                        viewModel.analytics.reporter.logRewardedImpression(trigger.key)
                    }
                    viewModel.ready = true
                }
                // Clearing loading and then the holder's rewardedAd means the ad object just shown
                // is not kept for another show.
                viewModel.loading = false
                (listener as AdMobRewarded).rewardedAd = null
            }
            else -> (listener as MediationInterstitialListener).onAdOpened(target as AbstractAdViewAdapter)
        }
    }
}
