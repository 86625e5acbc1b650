package app.sort

import app.imageviewer.LoadCallback
import adloader.AdController
import adloader.InterstitialLoader
import adstate.InterstitialState
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * The Yandex interstitial load-listener role of the R8-merged app.sort.CallbackAdapter, moved here because
 * nothing in the tree creates it: its target is an adloader.InterstitialLoader, which no file holds.
 * The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class InterstitialLoaderLoadListener(@JvmField var target: Any?) : InterstitialAdLoadListener {

    public override fun onAdFailedToLoad(error: AdRequestError) {
        val holder = target as InterstitialLoader
        // The old ad is dropped first so a failed load never leaves a stale one to show.
        holder.interstitialAd = null
        holder.callback?.onLoadFailed()
    }

    public override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val holder = target as InterstitialLoader
        // The ad is stored before the flags are set. The callback owner must be an AdController
        // holding an InterstitialState.
        holder.interstitialAd = interstitialAd
        holder.callback?.let { adapter: LoadCallback ->
            val adState = (adapter.owner as AdController).adState as InterstitialState
            adState.loaded = true
            adState.lastError = null
            adState.loading = false
            adState.showing = false
        }
    }
}
