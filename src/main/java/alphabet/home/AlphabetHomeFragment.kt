/*
 * Hosts the alphabet home screen: a tabbed lesson pager and a banner pager with a dots indicator,
 * both bound to a fragment-scoped view model whose selected tab and top-five list are observed
 * while the view exists. The binding, adapters and page callbacks are created in onCreateView and
 * onViewCreated and released in onDestroyView, so every binding!! dereference relies on running
 * between those two calls. Intent extras can preselect a tab on view creation or resume, and a
 * recent timestamp in LinkPathHelper can bump the view model's streak state. Sale banners log an
 * analytics view and an impression once per position.
 */
package alphabet.home

import alphabet.home2.AlphabetViewModel2
import alphabet.unlock.RewardPromoLoader
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ads3.SessionTracker
import app.adapter.MultiTypeAdapter
import app.alphabet3.AlphabetHomeBanner
import app.alphabet3.AlphabetTab
import app.collector.LiveDataObserver
import app.collector.BelmeRiaFragmentCallbacks
import sale.SaleRepository
import alphabetlesson.AlphabetLessonAnalytics
import app.dialog2.AppDialog
import app.dispatch7.DispatchTask
import app.instrument.InstrumentHelper
import app.lesson.state.LayoutChangeHandler
import home.adapter.LessonPagerAdapter
import app.link.LinkPathHelper
import app.playcore.ScriptType
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.databinding.FragmentAlphabetHomeBinding
import app.util6.Utils
import com.belmevex.heyjapan.R
import app.alphabet3.AlphabetRewardPopupArt
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AlphabetHomeFragment : Hilt_AlphabetHomeFragment() {
    val viewModel: AlphabetViewModel2 by viewModels()
    /**
     * Non-null only from onCreateView until the end of onDestroyView.
     */
    var binding: FragmentAlphabetHomeBinding? = null
    var pagerAdapter: LessonPagerAdapter? = null
    var pageCallback: PagerChangeListener? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    var bannerAdapter: MultiTypeAdapter? = null
    var sectionPageCallback: PagerChangeListener? = null
    var sessionTracker = SessionTracker()
    var items: List<AlphabetHomeBanner> = emptyList()
    /**
     * Positions whose banner view was already logged; onDestroyView does not clear it, so a
     * recreated view does not log them again.
     */
    val shownBanners = LinkedHashSet<Int>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on mainHandler and removed in onDestroyView so it cannot run against a released view.
     */
    val pageSwitchRunnable = DispatchTask(target = this, kind = 21)
    val backStackListener = BelmeRiaFragmentCallbacks(this, 3)
    var hasPendingRestore = false
    var loadingDialog: AppDialog? = null
    /** The alphabet unlock dialog on screen, replaced on each show (UiActionCollector kind 0). */
    var unlockDialog: AppDialog? = null
    /** Set once the unlock dialog's view event was logged for this fragment instance. */
    var unlockDialogViewTracked = false

    /** The art of the alphabet reward popup that the unlock dialog shows. */
    fun getAlphabetRewardPopupArt(): AlphabetRewardPopupArt = viewModel.getAlphabetRewardPopupArt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing view throws NullPointerException naming the first id not found.
        val inflated = FragmentAlphabetHomeBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    /**
     * Callbacks are unregistered and adapters detached while binding is still set; binding is
     * nulled last because the earlier steps dereference it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.unregisterFragmentLifecycleCallbacks(backStackListener)
        loadingDialog?.dismiss()
        loadingDialog = null
        pageCallback?.let { binding!!.pagerLesson.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        // Only detached when attached, since the mediator may never have attached.
        tabLayoutMediator?.let { if (it.isAttached) it.detach() }
        tabLayoutMediator = null
        binding!!.pagerLesson.adapter = null
        pagerAdapter = null
        mainHandler.removeCallbacks(pageSwitchRunnable)
        sectionPageCallback?.let { binding!!.pagerSuggest.unregisterOnPageChangeCallback(it) }
        sectionPageCallback = null
        binding!!.pagerSuggest.adapter = null
        bannerAdapter = null
        binding = null
    }

    /**
     * Rechecks the intent extras on each resume, reloads the top five and applies any pending
     * launch request.
     */
    override fun onResume() {
        super.onResume()
        handleInitialTab()
        viewModel.loadTop5()
        incrementPendingLaunchCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.root.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

        // Bound to the view lifecycle, so the child pages follow the view rather than the
        // fragment.
        val adapter = LessonPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, 1)
        pagerAdapter = adapter
        binding!!.pagerLesson.adapter = adapter

        // A fresh tracker for each new view, replacing the previous one.
        sessionTracker = SessionTracker()

        val cb = PagerChangeListener(this, 1)
        pageCallback = cb
        binding!!.pagerLesson.registerOnPageChangeCallback(cb)

        tabLayoutMediator = TabLayoutMediator(
            binding!!.tabs, binding!!.pagerLesson
        ) { tab, position -> tab.setText(AlphabetTab.findEncoderById(position).titleRes) }.also { it.attach() }

        val suggestAdapter = MultiTypeAdapter(HomeBannerCallback(this, 0))
        bannerAdapter = suggestAdapter
        binding!!.pagerSuggest.adapter = suggestAdapter

        val sectionCallback = PagerChangeListener(this, 0)
        sectionPageCallback = sectionCallback
        binding!!.pagerSuggest.registerOnPageChangeCallback(sectionCallback)
        binding!!.scriptSectionIndicator.setViewPager2(binding!!.pagerSuggest)

        // Pad both sides so the current banner card sits in the middle of the pager.
        val recyclerView = binding!!.pagerSuggest
        // Pads at once if the pager is already measured, otherwise waits for a layout pass.
        // Example: width 1080 and card padding 280 give (1080 - 280) / 2 = 400 on each side; a
        // zero width or padding gives 0.
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            val cardPadding = resources.getDimensionPixelSize(R.dimen.donation_pager_card_padding)
            val width = recyclerView.width
            val sideMargin = if (width > 0 && cardPadding > 0) ((width - cardPadding) / 2).coerceAtLeast(0) else 0
            // Padding is set only when it differs, avoiding a needless relayout.
            if (recyclerView.paddingStart != sideMargin || recyclerView.paddingEnd != sideMargin) {
                recyclerView.setPaddingRelative(sideMargin, recyclerView.paddingTop, sideMargin, recyclerView.paddingBottom)
            }
        } else {
            recyclerView.addOnLayoutChangeListener(LayoutChangeHandler(1, this, recyclerView))
        }

        // distinctUntilChanged keeps a repeated equal value from reaching the observers.
        viewModel.selectedTab.distinctUntilChanged().observe(viewLifecycleOwner, LiveDataObserver(HomeBannerCallback(this, 1), 6))
        viewModel.top5.distinctUntilChanged().observe(viewLifecycleOwner, LiveDataObserver(HomeBannerCallback(this, 2), 6))

        viewLifecycleOwner.lifecycleScope.launch(block = HomeBannerCollector(this, 2))
        viewLifecycleOwner.lifecycleScope.launch(block = HomeBannerCollector(this, 0))
        // Also called from onResume; the extras are removed once applied, so the second call does
        // not reapply them.
        handleInitialTab()
        requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(backStackListener, true)
    }

    /**
     * Selects the tab named by the extra, then drops the extra so it applies once; a name that
     * matches no tab is left in place. A missing activity skips everything.
     */
    fun handleInitialTab() {
        val intent = activity?.intent ?: return
        AlphabetTab.findEncoderByName(intent.getStringExtra("alphabet_home_initial_tab"))?.let {
            viewModel.selectTab(it)
            intent.removeExtra("alphabet_home_initial_tab")
        }
        if (intent.getBooleanExtra("open_alphabet_home", false)) {
            intent.removeExtra("open_alphabet_home")
        }
    }

    /**
     * Treats LinkPathHelper.cachedId as an elapsedRealtime timestamp. Example: stored at 100000
     * and checked at 125000 gives 25000 > 20000, so it is cleared and ignored; within 20 seconds
     * the combined tab switches to hiragana and streakState goes up by one, with null counted as
     * 0.
     */
    fun incrementPendingLaunchCount() {
        val elapsed = LinkPathHelper.cachedId ?: return
        // Requests older than 20 seconds are dropped.
        if (SystemClock.elapsedRealtime() - elapsed > 20000L) {
            LinkPathHelper.cachedId = null
            return
        }
        if (viewModel.selectedTab.value == AlphabetTab.COMBINED) {
            viewModel.selectTab(AlphabetTab.HIRAGANA)
        }
        viewModel.streakState.value = (viewModel.streakState.value ?: 0) + 1
    }

    /**
     * Ignores positions outside items, then logs at most once per position before posting the
     * impression with source 0.
     */
    fun trackSaleBannerView(position: Int) {
        val item = items.getOrNull(position) ?: return
        if (!shownBanners.add(position)) return
        analyticsTracker.logEvent("alphabet_home_sale_banner_view", mapOf("sale_percent" to item.salePercent, "key_impression" to item.keyImpression))
        postImpression(item, 0)
    }

    companion object {
        @JvmStatic
        fun AlphabetHomeFragment.toScript(tab: AlphabetTab): ScriptType {
            return when (tab) {
                AlphabetTab.HIRAGANA -> ScriptType.HIRAGANA
                AlphabetTab.KATAKANA -> ScriptType.KATAKANA
                AlphabetTab.COMBINED -> ScriptType.COMBINED
            }
        }

        @JvmStatic
        fun postImpression(ad: AlphabetHomeBanner, source: Int) {
            if (ad.adsInHouseAdId != 0 || ad.adsInHouseAdGroupId != 0) {
                WebDataRepository(0)
                    .reportAdClick(AppPreferences.getInstance().getUserId(), ad.adsInHouseAdGroupId, ad.adsInHouseAdId, 0, source, ad.adsInHouseBannerName, null)
            }
        }
    }

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var saleRepository: SaleRepository
    @Inject
    lateinit var analyticsTracker: AlphabetLessonAnalytics
    /**
     * Lazy so saleRepository, a lateinit injected field, is read only on first use after
     * injection.
     */
    val preferenceStore: RewardPromoLoader by lazy { RewardPromoLoader(saleRepository, 0) }
}
