/*
 * Receives the result of a Google interstitial load. Success stores the ad on the
 * AdMobInterstitial holder, wires its show callback and resets the source's view model flags.
 * Failure logs, clears the stored ad and tells the InterstitialAdSource.
 */
package app.ads2

import android.util.Log
import app.ads4.AdsDecisionViewModel
import app.log2.MessageLog
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class GoogleInterstitialHandler(
    private val adMobInterstitial: AdMobInterstitial,
    private val target: InterstitialAdSource,
    private val adUnitId: String
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitial: InterstitialAd) {
        adMobInterstitial.interstitialAd = interstitial
        // Show events from this ad go to InterstitialShowCallback, which covers click, dismiss and
        // failure handling.
        interstitial.fullScreenContentCallback = InterstitialShowCallback(target, adMobInterstitial)
        // The flags are reset together so the new ad starts with no prior result, nothing pending
        // and not yet shown.
        val adsInternalState = target.viewModel
        adsInternalState.loading = true
        adsInternalState.lastResult = null
        adsInternalState.pending = false
        adsInternalState.shown = false
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val message = "Google interstitial failed to load — code=${loadAdError.code} adUnitId=$adUnitId message=${loadAdError.message}"
        if (MessageLog.enabled) {
            MessageLog.log("W", "GoogleInterstitialHandler", message)
        }
        Log.w("LogUtil - " + "GoogleInterstitialHandler", message)
        // Clearing the ad here leaves no earlier interstitial on the holder after a failed load.
        adMobInterstitial.interstitialAd = null
        target.onInterstitialLoadFailed()
    }
}
