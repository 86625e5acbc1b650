/*
 * Shows home banners in a ViewPager2 with a dots indicator, sized to a 960:602 ratio and
 * auto-advancing every 4 seconds on a main-thread Handler. A host assigns adapter and then calls
 * updateBanners, which fills the adapter, shows or hides the pager and indicator, and restarts the
 * timer. After that, autoScrollRunnable and the page-change callback each reschedule it. Once
 * FeatureFlags.interactedBanners contains "top_4", no new advance is scheduled. An empty list
 * collapses the view to the status bar height plus 32 sdp and remembers the earlier height, so a
 * later non-empty list restores it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FeatureCardsBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import audio.FeatureFlags
import extensions.setGone
import extensions.setVisible
import app.ui.holder.MainPagerAdapter
import app.support2.SystemInfoHelper
import app.util6.DataUtils
import app.util6.DataUtils.sdpToPixels

class HomePremiumBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: FeatureCardsBinding
    private val systemInfoHelper by lazy { SystemInfoHelper(context) }
    /**
     * -1 means no height is recorded. It is filled on the first collapse and reapplied only while
     * positive, so a WRAP_CONTENT or MATCH_PARENT height, both negative constants, is not
     * restored.
     */
    private var savedHeight = -1
    private val handler = Handler(Looper.getMainLooper())
    /** The handler that runs [autoScrollRunnable], so a host can cancel the auto-scroll. */
    val bannerHandler: Handler get() = handler
    /**
     * Must be assigned by the host. While it is null, updateBanners loads no banners and
     * auto-scroll is not started, because the item count reads 0.
     */
    @JvmField
    var adapter: MainPagerAdapter? = null
    /**
     * Advances one page and wraps from the last page to the first: with 3 items, page 2 moves to
     * 0. It reposts itself only while there are at least two items and "top_4" is absent from
     * interactedBanners.
     */
    val autoScrollRunnable: Runnable = Runnable {
        val viewPager = binding.firstView as ViewPager2
        val itemCount = adapter?.items?.size ?: 0
        
        if (itemCount > 1) {
            val currentItem = viewPager.currentItem
            val nextItem = if (currentItem >= itemCount - 1) 0 else currentItem + 1
            viewPager.setCurrentItem(nextItem, true)
        }
        
        if (!FeatureFlags.interactedBanners.contains("top_4")) {
            if (itemCount > 1) {
                handler.postDelayed(autoScrollRunnable, 4_000)
            }
        }
    }
    /**
     * Each page selection, whether a swipe or an automatic advance, cancels the pending advance
     * and reposts it. The next move therefore comes 4 s after the latest page change.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!FeatureFlags.interactedBanners.contains("top_4")) {
                handler.removeCallbacks(autoScrollRunnable)
                val itemCount = adapter?.items?.size ?: 0
                if (itemCount > 1) {
                    handler.postDelayed(autoScrollRunnable, 4_000)
                }
            }
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.include_home_premium_banners, this, false)
        addView(view)
        var missingId = R.id.pager
        val viewPager = BindingHelpers.findChildViewById(view, R.id.pager) as ViewPager2?
        var indicator: DotsIndicator? = null
        if (viewPager != null) {
            missingId = R.id.indicator
            indicator = BindingHelpers.findChildViewById(view, R.id.indicator) as DotsIndicator?
        }
        // Fails fast if the layout lacks the pager or the indicator; missingId holds the id of the
        // first absent view for the message.
        if (viewPager == null || indicator == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = FeatureCardsBinding(view as FrameButton, viewPager, indicator, 24)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        indicator.setBackground(
            ShapeBackgrounds.rectangle(
                context,
                "#66000000",
                null,
                null,
                null,
                null,
                100.sdpToPixels(context),
                null,
                null,
                null,
                null,
                null,
                4028
            )
        )
    }

    fun updateBanners(banners: List<Any>) {
        val viewPager = binding.firstView as ViewPager2
        val indicator = binding.secondView as DotsIndicator

        if (banners.isEmpty()) {
            // ── Collapsed: giữ chiều cao status bar + 32dp
            if (savedHeight <= 0) {
                // Recorded only while no positive height is saved, so repeated empty updates do
                // not replace the expanded height with the collapsed one.
                savedHeight = layoutParams?.height ?: 0
            }
            viewPager.setGone()
            indicator.setGone()
            val collapsedHeight = systemInfoHelper.getStatusBarHeight() +
                32.sdpToPixels(context).toInt()
            layoutParams = layoutParams?.also { it.height = collapsedHeight }
            // Auto-scroll stops while no banners are shown.
            handler.removeCallbacks(autoScrollRunnable)
            return
        }

        // ── Shown: khôi phục chiều cao đã lưu ───────────────────────────────
        viewPager.setVisible()
        val visibilityIndicator = indicator

        // A single banner gets no page dots.
        if (banners.size < 2) {
            visibilityIndicator.setGone()
        } else {
            visibilityIndicator.setVisible()
        }

        if (savedHeight > 0) {
            layoutParams = layoutParams?.also { it.height = savedHeight }
        }

        adapter?.let {
            it.items.clear()
            it.items.addAll(banners)
            it.notifyDataSetChanged()
        }

        // Removing first prevents a second pending runnable when updateBanners is called
        // repeatedly.
        handler.removeCallbacks(autoScrollRunnable)
        val itemCount = adapter?.items?.size ?: 0
        if (itemCount >= 2 && !FeatureFlags.interactedBanners.contains("top_4")) {
            handler.postDelayed(autoScrollRunnable, 4_000)
        }
    }

    interface BannerListener
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Khi ViewPager2 bị ẩn thì bỏ qua tỉ lệ.
        if ((binding.firstView as ViewPager2).visibility != View.VISIBLE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Tỉ lệ 960×602: chiều cao theo chiều rộng đo được.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows the measured width at 960:602, computed in Long to avoid overflow: a
        // width of 1080 gives 650160 / 960 = 677. Any positive width yields at least 1.
        val height = if (width <= 0) 0 else (width * 602L / 960L).toInt().coerceAtLeast(1)
        if (height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
