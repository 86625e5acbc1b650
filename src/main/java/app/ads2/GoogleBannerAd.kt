/*
 * Hosts an adaptive Google banner in a FrameLayout. createBanner replaces the container's contents
 * with a new AdView and loads it once the container has a measured width, waiting for a layout
 * pass if needed. loadAd reloads the same view later, and destroy releases it. The listener field
 * and currentAdUnitId are shared between these calls, so loadAd only works after createBanner and
 * before destroy.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import host.BannerLoadCallback
import mathutil.roundToNearest

class GoogleBannerAd(private val activity: Activity) : BannerAdHandler {
    private var adView: AdView? = null
    private var currentAdUnitId: String? = null
    var listener: BannerLoadCallback? = null

    override fun createBanner(container: FrameLayout, adUnitId: String, adListener2: BannerLoadCallback) {
        this.listener = adListener2
        currentAdUnitId = adUnitId
        // Local to this call, so each created view gets at most one initial load from
        // tryLoadBanner.
        var didLoadBanner = false
        val newAdView = AdView(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            this.adUnitId = adUnitId
            adListener = BannerAdListener(this, this@GoogleBannerAd, adUnitId)
        }
        container.removeAllViews()
        container.addView(newAdView)
        adView = newAdView

        fun tryLoadBanner() {
            // Skips if this view already loaded, was replaced by a newer createBanner or cleared
            // by destroy, or was removed from its parent before layout finished.
            if (didLoadBanner || adView !== newAdView || newAdView.parent == null) return
            val availableWidth = container.width

            // A zero width reports onNoSpace. Because the layout listener has already removed
            // itself, no further load is attempted for this view.
            if (availableWidth <= 0) {
                adListener2.onNoSpace()
                return
            }

            didLoadBanner = true
            newAdView.setAdSize(computeAdSize(availableWidth, container))
            val req = AdRequest.Builder().build()
            newAdView.loadAd(req)
        }

        // Without a completed layout, container.width may still be zero, so the load waits for the
        // next layout change, and the listener removes itself so it fires only once.
        if (!container.isLaidOut || container.isLayoutRequested) {
            val layoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    container.removeOnLayoutChangeListener(this)
                    tryLoadBanner()
                }
            }
            container.addOnLayoutChangeListener(layoutListener)
        } else {
            tryLoadBanner()
        }
    }

    override fun loadAd(listener: BannerLoadCallback): Boolean {
        val currentAdView = adView
        val currentId = currentAdUnitId
        // Returns false before createBanner or after destroy. Otherwise a new BannerAdListener is
        // attached so this reload's events reach the given listener.
        if (currentAdView == null || currentId == null) return false
        this.listener = listener
        currentAdView.adListener = BannerAdListener(currentAdView, this, currentId)
        val req = AdRequest.Builder().build()
        currentAdView.loadAd(req)
        return true
    }

    override fun destroy() {
        adView?.destroy()
        adView = null
        listener = null
        currentAdUnitId = null
    }

    private fun computeAdSize(containerWidthPx: Int, container: FrameLayout): AdSize {
        val metrics = activity.resources.displayMetrics
        val padding = container.paddingLeft + container.paddingRight
        // Padding is subtracted and the result kept at least 1. For example, 1080 px with 40 px
        // padding at density 2.0 gives 1040 / 2.0 = 520.0 before roundToNearest.
        val adWidthPx = (containerWidthPx - padding).coerceAtLeast(1)
        val adWidthDp = roundToNearest(adWidthPx / metrics.density).coerceAtLeast(1)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp)
    }
}
