package adcallbacks

import ads.AdDisplayError
import ads.AdDisplayListener

/** Forwards the display callbacks to the wrapped listener (SavedStateStore kind 12 forwards first, then clears its session flags). */
class AdCallbackWrapper(
    @JvmField val listener: AdDisplayListener,
) : AdDisplayListener {
    override fun canShowAd(): Boolean = listener.canShowAd()

    override fun onAdDismissed() = listener.onAdDismissed()

    override fun onAdFailedToShow(error: AdDisplayError) = listener.onAdFailedToShow(error)

    override fun onAdShown() = listener.onAdShown()
}
