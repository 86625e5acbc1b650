/*
 * Builds and drives a video hub screen: it takes its dependencies from a generated component on
 * attach, inflates and binds the layout, sets up several horizontal and grid lists, and sends view
 * model LiveData updates to numbered state handlers. setLayoutMode swaps adapters and layout
 * managers between a horizontal and a vertical arrangement of two of those lists. On each resume
 * it either starts the first load or compares the login, premium and shared-counter values with a
 * saved snapshot, and reloads when they differ. The order is onAttach for injection, then
 * onCreateView to set binding, then onViewCreated, which reads binding. onDestroyView clears
 * binding and resets the layout mode.
 */
package app.draneren

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ChoiceListAdapter
import app.ui.list.ProductListAdapter
import app.video.ui.VideoAnalytics
import app.billing.plan.CallbackBridge
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.instrument.InstrumentHelper
import app.ui.binding.VideoHubBinding
import app.ui.binding.VideoHubStateBinding
import audio.GradientOrientation
import component.GeneratedComponentOwner
import app.collector.LiveDataObserver
import app.purchase2.ReminderRepositoryHolder
import app.dispatch6.MultiScrollListener
import app.video.LoadState
import app.support2.SystemInfoHelper
import app.util5.AppUtils
import app.util6.DataUtils
import app.util6.Utils
import app.coroutine.continuation.DraneRenViewModel
import tls.CompatUtils
import com.belmevex.heyjapan.R
import kotlinx.coroutines.launch
import app.di.AppComponent
import clicks.setOnSingleClickListener

class DraneRenFragment : Fragment(), GeneratedComponentOwner {

    /**
     * These four lateinit fields are only assigned in injectFragment, so reading them before
     * onAttach throws.
     */
    lateinit var systemInfoHelper: SystemInfoHelper

    lateinit var videoAnalytics: VideoAnalytics

    lateinit var isLoggedInUseCase: CallbackBridge

    lateinit var checkPremiumUseCase: ReminderRepositoryHolder

    /**
     * Non-null only from onCreateView until onDestroyView, and the many !! uses depend on that
     * window.
     */
    var binding: VideoHubBinding? = null
    var contentBinding: VideoHubStateBinding? = null

    val viewModel: DraneRenViewModel by viewModels()

    /**
     * Each list adapter gets its own DraneRenStateHandler bound to this fragment with a different
     * number (1, 2, 3, 5), so the lists have separate item-click handlers.
     */
    val featuredAdapter = ChoiceListAdapter(DraneRenStateHandler(this, 1))
    val shortsAdapter = ProductListAdapter(R.layout.item_eingang, onItemClick = DraneRenStateHandler(this, 2))

    /**
     * These are var because setLayoutMode replaces both adapters; each layout resource is fixed
     * when its adapter is built.
     */
    var listAdapter = ProductListAdapter(R.layout.item_vocab, onItemClick = DraneRenStateHandler(this, 3))
    var gridAdapter = createAdapter(false)

    /**
     * A null horizontalLayout means no mode has been applied yet, so the next setLayoutMode call
     * never returns early. A null lastLoggedIn means no account snapshot has been taken yet.
     */
    var horizontalLayout: Boolean? = null
    var lastLoggedIn: Boolean? = null
    var lastPremium = false
    /**
     * Snapshot of Utils.sharedCounter that onResume compares with the current value to detect a
     * change.
     */
    var stateVersion = Utils.sharedCounter

    fun setLayoutMode(horizontal: Boolean) {
        // For example, calling it with false twice does nothing the second time. Calling it with
        // true then rebuilds both lists and both headers.
        if (horizontalLayout == horizontal) return
        horizontalLayout = horizontal

        listAdapter = ProductListAdapter(if (horizontal) R.layout.item_vocab_horizontal else R.layout.item_vocab, onItemClick = DraneRenStateHandler(this, 3))
        binding!!.apply {
            recyclerVideosAll.apply {
                layoutManager = if (horizontal) LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) else GridLayoutManager(context, 2)
                // Horizontal rows stop clipping at the padding, so items scroll through the padded
                // edges.
                clipToPadding = !horizontal
                adapter = listAdapter
                // The width is computed from recyclerVideosAll's own padding, so it is set only
                // after the list is configured.
                if (horizontal) listAdapter.itemWidth = computeShortsItemWidth()
            }
        }

        gridAdapter = createAdapter(horizontal)
        binding!!.apply {
            recyclerVideosGrid.apply {
                layoutManager = if (horizontal) GridLayoutManager(context, 2) else LinearLayoutManager(context)
                // Only the start and end padding change; the top and bottom padding stay as they
                // are.
                val pad = resources.getDimensionPixelSize(if (horizontal) R.dimen.size_4b else R.dimen.size_0b)
                setPadding(pad, paddingTop, pad, paddingBottom)
                adapter = gridAdapter
            }
        }

        binding!!.apply {
            layoutHeaderAll.titleView.setText(R.string.auizh6rc)
            layoutHeaderGrid.titleView.setText(if (horizontal) R.string.avgpica0 else R.string.avhvoxay)
            // A single value hides the action and icon views of both headers in horizontal mode
            // and shows them otherwise.
            val visibility = if (horizontal) View.GONE else View.VISIBLE
            layoutHeaderAll.actionView.setVisibility(visibility)
            layoutHeaderAll.iconView.visibility = visibility
            layoutHeaderGrid.actionView.setVisibility(visibility)
            layoutHeaderGrid.iconView.visibility = visibility
        }
    }

    /**
     * Both the initial gridAdapter and every later replacement use click handler number 5.
     */
    fun createAdapter(horizontal: Boolean) = ProductListAdapter(
        if (horizontal) R.layout.item_vocab_large_horizontal else R.layout.item_vocab_large,
        onItemClick = DraneRenStateHandler(this@DraneRenFragment, 5),
    )

    // Half of the usable list width, minus the item margins on both sides
    fun computeShortsItemWidth(): Int {
        val view: View = binding!!.recyclerVideosAll
        // Worked example: width 1080, start and end padding 32 each, size_2c of 8 gives (1080 -
        // 64) / 2 - 16 = 492.
        return ((resources.displayMetrics.widthPixels - view.paddingStart - view.paddingEnd) / 2) - resources.getDimensionPixelSize(R.dimen.size_2c) * 2
    }

    /**
     * viewModels() at the viewModel field uses this factory, which is the default factory passed
     * through Utils.createFragmentVocabViewModel.
     */
    override val defaultViewModelProviderFactory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    var componentContext: ComponentContextWrapper? = null
    /**
     * The wrapper is built once from the base context, and hasBaseContext is recorded at the same
     * moment.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            hasBaseContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null before attach unless hasBaseContext was set. Otherwise it returns the
        // wrapper, never the plain base context.
        if (super.getContext() == null && !hasBaseContext) return null
        ensureComponentContext()
        return componentContext
    }

    var hasBaseContext = false

    @Volatile
    var componentManager: ComponentManager2? = null

    // Creates the component manager lazily with double-checked locking
    override fun generatedComponent(): Any {
        // The volatile componentManager together with the second null check inside the lock lets
        // only one thread construct the manager.
        if (componentManager == null) synchronized(componentLock) {
            if (componentManager == null) componentManager = ComponentManager2(this)
        }
        return componentManager!!.generatedComponent()
    }

    val componentLock = Any()

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails with this message if the fragment was already attached to a different activity
        // than the one now given.
        Utils.requireState(this.componentContext == null || ComponentManager2.findActivity(this.componentContext!!) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentContext()
        // Both onAttach overloads inject, and the fragmentInjected flag makes every call after the
        // first a no-op.
        injectFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectFragment()
    }

    var fragmentInjected = false
    fun injectFragment() {
        if (fragmentInjected) return
        fragmentInjected = true
        // The component must be an AppComponent, otherwise the cast throws.
        val component = (generatedComponent() as AppComponent).singletonComponent
        systemInfoHelper = component.systemInfoHelperProvider.get() as SystemInfoHelper
        videoAnalytics = component.videoAnalyticsProvider.get() as VideoAnalytics
        isLoggedInUseCase = component.isLoggedInUseCase()
        checkPremiumUseCase = component.checkPremiumUseCase()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is set before the view is returned, so onViewCreated can rely on it.
        return inflater.inflate(R.layout.fragment_notebook, container, false).also {
            binding = VideoHubBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Push the top bar below the status bar
        binding!!.layoutTopBar.apply {
            val pLeft = paddingLeft
            // The status-bar height is added to the top padding the layout already has. This runs
            // once per inflated view.
            val pTop = systemInfoHelper.getStatusBarHeight() + paddingTop
            val pRight = paddingRight
            val pBottom = paddingBottom
            setPadding(pLeft, pTop, pRight, pBottom)
        }

        val layoutPadding = resources.getDimensionPixelSize(R.dimen.size_0b)
        val maxImageWidth = resources.displayMetrics.widthPixels - (layoutPadding * 2)

        binding!!.apply {
            ivThumb.apply {
                layoutParams = layoutParams.apply {
                    // Keeps a 343:300 width-to-height ratio. For example, a width of 1080 with
                    // padding 16 gives 1048 * 300 / 343 = 916.
                    height = (maxImageWidth * 300f / 343f).toInt()
                }
            }

            layoutHeaderShorts.titleView.setText(R.string.avvb4jc1)
            layoutHeaderAll.arrowView.visibility = View.VISIBLE

            cardBadgePremium.apply {
                background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                    requireContext(),
                    gradientColors = listOf(AppUtils.attrColorHex(R.attr.color3, requireContext()), AppUtils.attrColorHex(R.attr.color13, requireContext())),
                    cornerRadius = DataUtils.sdpToPixels(12, requireContext()),
                    orientation = GradientOrientation.TOP_BOTTOM
                )
                (layoutParams as LinearLayout.LayoutParams).setMarginStart(-DataUtils.sdpToPixels(12, requireContext()).toInt())
            }

            recyclerVideoList.apply {
                layoutManager = LinearLayoutManager(this@DraneRenFragment.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = featuredAdapter
            }

            recyclerShorts.apply {
                layoutManager = LinearLayoutManager(this@DraneRenFragment.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = shortsAdapter
            }
            // Shorts items are 1.2 times the half width, for example 492 * 1.2 = 590.
            shortsAdapter.itemWidth = (computeShortsItemWidth() * 1.2f).toInt()
            // horizontalLayout is still null at this point, so this call always configures the all
            // and grid lists.
            setLayoutMode(false)

            recyclerVideosAll.addOnScrollListener(MultiScrollListener(this@DraneRenFragment, 8))
            mainScrollView.setOnScrollChangeListener(DraneRenActionHandler(this@DraneRenFragment, 4))

            btnSearch.apply {
                onClick(DraneRenActionHandler(this@DraneRenFragment, 5))
            }

            btnHistory.onClick(DraneRenActionHandler(this@DraneRenFragment, 0))

            cardHero.setOnSingleClickListener(DraneRenActionHandler(this@DraneRenFragment, 1)::execute)

            layoutHeaderShorts.actionView.setOnClickListener(TopicClickListener(this@DraneRenFragment, 0))
            layoutHeaderAll.actionView.setOnClickListener(TopicClickListener(this@DraneRenFragment, 1))
            layoutHeaderGrid.actionView.setOnClickListener(TopicClickListener(this@DraneRenFragment, 2))
        }

        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView. Each stream
        // goes to its own numbered handler.
        viewModel.loadState.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 0), 17))
        viewModel.videoList.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 4), 17))
        viewModel.filter.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 6), 17))
        viewModel.header.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 7), 17))
        viewModel.beginnerList.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 8), 17))
        viewModel.shortList.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 9), 17))
        viewModel.topicList.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 10), 17))
        viewModel.homeVideos.observe(viewLifecycleOwner, LiveDataObserver(DraneRenStateHandler(this, 11), 17))
    }

    /**
     * Both an unset filter and "all" map to null, so the two mean no category filter.
     */
    fun getCategoryFilter(): String? = viewModel.filter.value.takeIf { it != null && it != "all" }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }

        var shouldReload = false

        // pendingReload lives on the view model, so the first load runs once even if the view is
        // recreated. It is set before the load starts.
        if (!viewModel.pendingReload) {
            viewModel.pendingReload = true
            viewModel.viewModelScope.launch { viewModel.load() }
            viewModel.resetAndLoad()
            shouldReload = true
        }

        // This event is logged on every resume, including the first.
        videoAnalytics.analytics.tracker.trackEventWithParams("video_hub_scr_view", mapOf(
            "user_tier" to videoAnalytics.userTier(), "trigger" to "bottom_nav"))

        if (shouldReload) {
            // The first resume only takes the snapshot, because the load has just started.
            lastLoggedIn = isLoggedInUseCase.isReady()
            lastPremium = checkPremiumUseCase.repository.isPremiumUser()
            stateVersion = Utils.sharedCounter
        } else {
            val currentLoggedIn = isLoggedInUseCase.isReady()
            val currentPremium = checkPremiumUseCase.repository.isPremiumUser()
            val currentVersion = Utils.sharedCounter

            // Drop the cached home data when the account state or the shared version changed
            val loginChanged = lastLoggedIn != null &&
                (currentLoggedIn != lastLoggedIn || currentPremium != lastPremium)
            val versionChanged = currentVersion != stateVersion

            if (loginChanged || versionChanged) {
                val vm = viewModel
                vm.preferenceStore.repository.cache.keyValueStore.removeValuesByPrefix("video_home_cache")
                vm.resetAndLoad()
            }

            // The snapshot is refreshed on every later resume as well, whether or not a reload
            // happened.
            lastLoggedIn = isLoggedInUseCase.isReady()
            lastPremium = checkPremiumUseCase.repository.isPremiumUser()
            stateVersion = Utils.sharedCounter
        }

        val shimmer = binding!!.shimmerLayout.rootView
        // The shimmer restarts only when it is visible, and onPause stops it.
        if (shimmer.visibility == View.VISIBLE) {
            shimmer.startShimmer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Null-checked calls, so this does nothing when no view is bound.
        binding?.shimmerLayout?.rootView?.stopShimmer()
    }

    fun updateLoadState(state: LoadState) {
        // Null counts as zero items. For example, a non-success state with two videos still shows
        // the controls, while one with a single video hides them.
        val showControls = state == LoadState.SUCCESS || (viewModel.videoList.value?.size ?: 0) > 1

        binding!!.apply {
            btnSearch.visibility = if (showControls) { View.VISIBLE } else { View.GONE }
            btnHistory.visibility = if (showControls) { View.VISIBLE } else { View.GONE }
            recyclerVideoList.visibility = if (showControls) { View.VISIBLE } else { View.GONE }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentBinding = null
        // The next view starts with unconfigured lists, so the next setLayoutMode call must apply.
        horizontalLayout = null
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get the component context wrapper instead of the plain
        // inflater context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }
}
