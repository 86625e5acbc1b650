/*
 * Hosts a sticky Yandex banner in a FrameLayout, following the same flow as the Google banner.
 * createBanner swaps in a new BannerAdView and loads it once the container has a width, loadAd
 * reloads the existing view, and destroy detaches and releases it. Events go to a TaggedDelegate
 * built with tag 3, this handler and the ad unit id. The shared listener field and currentAdUnitId
 * tie the three calls together.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.dispatch.TaggedDelegate
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import host.BannerLoadCallback
import mathutil.roundToNearest

class YandexBannerAd(private val activity: Activity) : BannerAdHandler {
    private var bannerView: BannerAdView? = null
    private var currentAdUnitId: String? = null
    var listener: BannerLoadCallback? = null

    override fun createBanner(container: FrameLayout, adUnitId: String, adListener2: BannerLoadCallback) {
        this.listener = adListener2
        currentAdUnitId = adUnitId
        var didLoadBanner = false
        val newBannerView = BannerAdView(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setAdUnitId(adUnitId)
            setBannerAdEventListener(TaggedDelegate(3, this@YandexBannerAd, adUnitId))
        }
        container.removeAllViews()
        container.addView(newBannerView)
        bannerView = newBannerView

        fun tryLoadBanner() {
            // Returns when this view already loaded, when a later createBanner or destroy replaced
            // bannerView, or when the view lost its parent before layout.
            if (didLoadBanner || bannerView !== newBannerView || newBannerView.parent == null) return
            val availableWidth = container.width

            // A zero width reports onNoSpace. The one-shot layout listener is already gone, so
            // nothing retries for this view.
            if (availableWidth <= 0) {
                adListener2.onNoSpace()
                return
            }

            didLoadBanner = true
            newBannerView.setAdSize(computeAdSize(availableWidth, container))
            val req = AdRequest.Builder().build()
            newBannerView.loadAd(req)
        }

        // A pending layout means the width may not be final, so loading waits for the first layout
        // change.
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
        val currentBannerView = bannerView
        val currentId = currentAdUnitId
        if (currentBannerView == null || currentId == null) return false
        this.listener = listener
        // A fresh delegate is attached with the stored id so events from this reload reach the new
        // listener.
        currentBannerView.setBannerAdEventListener(TaggedDelegate(3, this, currentId))
        val req = AdRequest.Builder().build()
        currentBannerView.loadAd(req)
        return true
    }

    override fun destroy() {
        // The event listener is set to null before destroy, so the view holds no delegate pointing
        // back at this handler.
        bannerView?.setBannerAdEventListener(null)
        bannerView?.destroy()
        bannerView = null
        listener = null
        currentAdUnitId = null
    }

    private fun computeAdSize(containerWidthPx: Int, container: FrameLayout): BannerAdSize {
        val metrics = activity.resources.displayMetrics
        val paddingPx = container.paddingLeft + container.paddingRight
        // For example, 720 px with no padding at density 1.5 gives 480.0 before roundToNearest.
        // Widths that are zero or negative after padding are raised to 1.
        val adWidthPx = (containerWidthPx - paddingPx).coerceAtLeast(1)
        val adWidthDp = roundToNearest(adWidthPx / metrics.density).coerceAtLeast(1)
        return BannerAdSize.stickySize(activity, adWidthDp)
    }
}
