/*
 * Hosts a ViewPager2 of banners with a dots indicator and advances it every 4 s. It reports each
 * page's impression once per loaded list and routes a tapped banner to a listener or URL chosen by
 * its action. setBanner fills the adapter and starts the cycle. The main-thread handler holds at
 * most one pending step, which is removed on detach, when the window is hidden, on a click and
 * before every re-post. Impressions and clicks share banners and the index set shownBannerIds, and
 * setBanner resets both.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import audio.FeatureFlags
import app.ui.binding.FeatureCardsBinding
import app.adapter.MultiTypeAdapter
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.util.LinkedHashSet
import app.lesson2.PageChangeRouter
import app.analytics.AnalyticsTracker

class HomeLearningBannerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX =
            0
    }

    val binding: FeatureCardsBinding

    /**
     * Lazy, so the tracker is created on the first logged event.
     */
    private val analytics = lazy { AnalyticsTracker(context) }

    var banners: List<BannerAndroid> = emptyList()
        private set

    /**
     * Holds page indexes already reported, not banner ids. Only membership is used.
     */
    private val shownBannerIds = LinkedHashSet<Int>()

    /**
     * The adapter's click callback hands the tapped position to handleClick.
     */
    private val adapter = MultiTypeAdapter { index -> handleClick(index.toInt()) }

    interface BannerListener

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Wraps to the first page: with three banners on item 2, next is (2 + 1) % 3 = 0.
     * startAutoSlide posts this only when at least two banners are loaded.
     */
    private val autoSlideRunnable = Runnable {
        val vp = binding.firstView as ViewPager2
        val next = (vp.currentItem + 1) % banners.size
        vp.setCurrentItem(next, true)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.feature_cards, this)
        // missingId tracks the first view the lookup has not found yet, so the exception names the
        // id that was absent.
        var missingId = R.id.pager
        var viewBinding: FeatureCardsBinding? = null
        val pager = BindingHelpers.findChildViewById(this, R.id.pager) as ViewPager2?
        if (pager != null) {
            missingId = R.id.indicator
            val indicator = BindingHelpers.findChildViewById(this, R.id.indicator) as DotsIndicator?
            if (indicator != null) {
                viewBinding = FeatureCardsBinding(this, pager, indicator, 23)
            }
        }
        binding = viewBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        val pageChangeCallback = PageChangeRouter(this, 1)
        val viewPager = binding.firstView as ViewPager2
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        (binding.secondView as DotsIndicator).setViewPager2(viewPager)
    }

    /** The handler and step of the auto-slide, as PageChangeRouter (kind 1) cancels them on a drag. */
    val autoScrollHandler: Handler get() = handler
    val autoScrollRunnable: Runnable get() = autoSlideRunnable

    /** A selected page reports its impression once and restarts the 4 s auto-slide countdown. */
    fun onSlideSelected(position: Int) {
        trackImpression(position)
        startAutoSlide()
    }

    fun startAutoSlide() {
        // Removing first keeps a single pending step. Nothing is posted with fewer than two
        // banners, or once the top_1 tag is in interactedBanners, which handleClick adds on any
        // tap.
        handler.removeCallbacks(autoSlideRunnable)
        val shouldSlide =
            banners.size >= 2 && "top_1" !in FeatureFlags.interactedBanners
        if (shouldSlide) handler.postDelayed(autoSlideRunnable, 4000)
    }

    fun setBanner(banners: List<BannerAndroid>?) {
        // Null is treated as an empty list, which hides the whole view and cancels any pending
        // slide.
        this.banners = banners ?: emptyList()
        if (this.banners.isEmpty()) {
            visibility = GONE
            handler.removeCallbacks(autoSlideRunnable)
            return
        }

        visibility = VISIBLE
        // Cleared before the first impression below, so a new list reports its starting page even
        // if that index was seen in the previous list.
        shownBannerIds.clear()

        adapter.slides.clear()
        adapter.slides.addAll(this.banners)
        adapter.notifyDataSetChanged()

        // The dots appear only for two or more banners, the same threshold that enables
        // auto-slide.
        val hasIndicator = this.banners.size >= 2
        (binding.secondView as DotsIndicator).visibility = if (hasIndicator) VISIBLE else GONE
        val firstIndex = FeatureFlags.resolveIndex(this.banners.size, "top_1")

        with(binding.firstView as ViewPager2) {
            // Jumps without animation to the index from FeatureFlags.resolveIndex. The impression
            // for it is recorded directly right after.
            setCurrentItem(firstIndex, false)
        }
        trackImpression(firstIndex)
        startAutoSlide()
    }

    fun setBannerDestinationListener(listener: (String) -> Unit) {
        bannerDestinationListener = listener
    }

    fun setGameAlphabetListener(listener: () -> Unit) {
        gameAlphabetListener = listener
    }

    fun setSelectTabPlatinumListener(listener: () -> Unit) {
        platinumListener = listener
    }

    fun setSelectTabPremiumListener(listener: () -> Unit) {
        premiumListener = listener
    }

    fun setLanmelixAiListener(listener: (String) -> Unit) {
        lanmelixAiListener = listener
    }

    fun setLanmelixGameListener(listener: () -> Unit) {
        lanmelixGameListener = listener
    }

    override fun onDetachedFromWindow() {
        // Cancelled here so no step runs after the view leaves its window.
        handler.removeCallbacks(autoSlideRunnable)
        super.onDetachedFromWindow()
    }

    private var premiumListener: (() -> Unit)? = null
    private var platinumListener: (() -> Unit)? = null
    private var gameAlphabetListener: (() -> Unit)? = null
    private var lanmelixGameListener: (() -> Unit)? = null
    private var lanmelixAiListener: ((String) -> Unit)? = null
    private var bannerDestinationListener: ((String) -> Unit)? = null

    private fun handleClick(index: Int) {
        // Any tap, even one on an index beyond the list, records the tag and stops the countdown
        // before the banner is looked up.
        FeatureFlags.interactedBanners.add("top_1")
        handler.removeCallbacks(autoSlideRunnable)
        val banner = banners.getOrNull(index) ?: return
        // Local sale banners log progress and open premium only. They skip both the click report
        // and the action dispatch.
        if (banner.isBannerSaleLocal) {
            analytics.value.logger.trackProgress(index)
            premiumListener?.invoke()
            return
        }

        analytics.value.logger.run {
            trackTimedEvent(index, banner.course ?: "", banner.premiumKind?.value)
        }
        // The analytics event above is logged even when action is null, but the server report and
        // the dispatch need an action.
        val action = banner.action ?: return
        // The fifth argument is 1 here and 0 in trackImpression; the other arguments match.
        WebDataRepository(0).reportAdClick(
            AppPreferences.getInstance().userId,
            banner.adGroupId,
            banner.adId,
            banner.bannerId,
            1,
            banner.name.orEmpty(),
            null,
        )

        when (action) {
            "premium" -> {
                analytics.value.logger.trackAppOpen()
                premiumListener?.invoke()
            }

            "platinum" -> platinumListener?.invoke()
            "link" -> {
                val link = banner.link ?: return
                HeyJapanHelper.openUrl(context, link)
            }

            "package" -> {
                val packageName = banner.`package` ?: return
                // The package name becomes the id query value of the store URL. A null package
                // returns without opening anything.
                HeyJapanHelper.openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
            }

            "lanmelix_ai" -> lanmelixAiListener?.invoke(banner.link.orEmpty())
            "shibigame" -> lanmelixGameListener?.invoke()
            "game_alphabet" -> gameAlphabetListener?.invoke()
            else -> bannerDestinationListener?.invoke(action)
        }
    }

    fun trackImpression(index: Int) {
        val banner = banners.getOrNull(index) ?: return
        // Set.add returns false for an index already reported, so each page counts once per loaded
        // list. An out-of-range index returns before it is recorded.
        if (!shownBannerIds.add(index)) return
        // Local sale banners log a level event and send no server report.
        if (banner.isBannerSaleLocal) {
            analytics.value.logger.trackLevelReached(index)
            return
        }

        analytics.value.logger.run {
            trackScoreUpdate(index, banner.course ?: "", banner.premiumKind?.value)
        }
        WebDataRepository(0).reportAdClick(
            AppPreferences.getInstance().userId,
            banner.adGroupId,
            banner.adId,
            banner.bannerId,
            0,
            banner.name.orEmpty(),
            null,
        )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Becoming visible restarts the 4 s countdown; any other state cancels it.
        if (visibility == VISIBLE) {
            startAutoSlide()
        } else {
            handler.removeCallbacks(autoSlideRunnable)
        }
    }
}
