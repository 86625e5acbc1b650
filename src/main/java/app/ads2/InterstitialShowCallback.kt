package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Show events of a loaded Google interstitial of [source]'s screen. */
class InterstitialShowCallback(
    private val source: InterstitialAdSource,
    private val interstitial: AdMobInterstitial,
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        val viewModel = source.viewModel
        // Logs at most one click for each loaded ad. GoogleInterstitialHandler.onAdLoaded resets
        // shown to false.
        if (!viewModel.shown) {
            val adUnit = viewModel.adUnit
            if (adUnit != null) {
                viewModel.analytics.reporter.logInterstitialClick(adUnit.key)
            }
            viewModel.shown = true
        }
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.isShowing = false
        source.viewModel.loadAd()
        val function0 = interstitial.callback
        // Cleared before invoking, so the close callback runs at most once even if another event
        // arrives.
        interstitial.callback = null
        function0?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        interstitial.isShowing = false
        source.onInterstitialShowFailed()
        val function0 = interstitial.callback
        interstitial.callback = null
        function0?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        source.onInterstitialShown()
        interstitial.interstitialAd = null
    }
}
