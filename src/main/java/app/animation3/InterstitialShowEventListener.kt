package app.animation3

import app.adcallback.InterstitialCallback
import app.ads2.InterstitialAdapter
import app.ads2.YandexInterstitial
import app.adsession.AdSession
import app.callback.SuccessListener
import app.ads2.InterstitialHandler
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

/**
 * Moved from [LottieCacheHelper] (app.animation3): the Yandex interstitial's show-event listener (onAdShown ... onSuccess); its live form is YandexInterstitial.ShowListener, with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class InterstitialShowEventListener : InterstitialAdEventListener, SuccessListener {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    override fun onAdShown() {
        val interstitial = holder as YandexInterstitial
        interstitial.listener?.onShown()
        // The ad is cleared once shown, so the same instance cannot be shown twice.
        interstitial.ad = null
    }

    override fun onAdDismissed() {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        val listener: InterstitialCallback? = interstitial.listener
        if (listener != null) {
            ((listener.adapter as InterstitialAdapter).session as AdSession).onAdClosed()
        }
        // The callback is taken and cleared before it runs, so it fires at most once across
        // dismiss and show-failure.
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdFailedToShow(error: AdError) {
        val interstitial = holder as YandexInterstitial
        interstitial.showing = false
        interstitial.listener?.onShowFailed()
        val block = interstitial.onDismissed
        interstitial.onDismissed = null
        block?.invoke()
    }

    override fun onAdClicked() {
        val listener = (holder as YandexInterstitial).listener
        if (listener != null) {
            val session = (listener.adapter as InterstitialAdapter).session as AdSession
            // Report the click only once per session
            if (!session.clickReported) {
                val info = session.adInfo
                if (info != null) {
                    session.controller.tracker.trackClick(info.id)
                }
                // The flag is set even when adInfo is null, so a later click with info is not
                // tracked.
                session.clickReported = true
            }
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {}

    override fun onSuccess() {
        (holder as InterstitialHandler).current = null
    }
}
