package vocab.notebook.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeAdapter2
import app.callbacks.CallbackDispatcher
import app.collector.PaywallAnalytics
import component.GeneratedComponentOwner
import app.di.AppComponent
import app.fetch.FlexLayoutHelper
import app.instrument.InstrumentHelper
import app.lesson.detail.ValueSupplier
import app.schedule.ActionDispatcher
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding3
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.window.applyNavigationIconsForTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import vocab.notebook.GridSpacingDecoration
import belmeria.TopicListViewModel

/**
 * Vocab notebook list screen.
 */

@AndroidEntryPoint
class BelmeRiaFragment2 : Fragment(), GeneratedComponentOwner {

    var hiltContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: ComponentManager2? = null

    lateinit var systemInfoHelper: SystemInfoHelper

    lateinit var analytics: PaywallAnalytics

    var _binding: ScreenBinding3? = null

    val binding: ScreenBinding3
        get() = _binding ?: error("Required value was null.")

    val viewModel: TopicListViewModel by viewModels()

    var viewHelper: FlexLayoutHelper? = null

    var adapter: MultiTypeAdapter2? = null

    /**
     * While detached this returns null unless the instrumentation flag says otherwise. In every
     * other case it returns the wrapper from first attach.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextFixDisabled) null
        else {
            ensureContext()
            hiltContext
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this clone get the component-aware wrapper as their context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        injectDependencies()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = ScreenBinding3.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Top inset of the toolbar
        val rootView = binding.firstView
        val helper = systemInfoHelper
        val rootLayout = rootView.rootLayout
        // Status bar height is added on top of the existing top padding, e.g. 24 + 8 = 32 px. A
        // fresh inflation per view keeps it from stacking.
        rootLayout.setPadding(
            rootLayout.paddingLeft,
            helper.getStatusBarHeight() + rootLayout.paddingTop,
            rootLayout.paddingRight,
            rootLayout.paddingBottom
        )

        rootView.contentView.applyStyle(CallbackDispatcher(this, 7))

        rootView.actionView.setText(2131955200)

        binding.secondView.secondaryView.applyStyle(
            CallbackDispatcher(this, 9)
        )

        // List with item spacing
        val adapter = MultiTypeAdapter2(ActionDispatcher(this, 17))
        binding.titleView.adapter = adapter
        binding.titleView.itemAnimator = null
        binding.titleView.addItemDecoration(
            GridSpacingDecoration(
                2,
                resources.getDimensionPixelSize(2131169132),
                resources.getDimensionPixelSize(2131169093)
            )
        )
        this.adapter = adapter

        viewHelper = FlexLayoutHelper(this, analytics, null, viewModel::onLoginSucceeded, ValueSupplier(0))

        // Scoped to the view lifecycle, so collection stops before _binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectEventsContinuation(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.applyNavigationIconsForTheme()
        // When loading is already set, resume forces a refresh. Otherwise it only sets the flag,
        // so the next resume refreshes.
        viewModel.apply { if (loading) load(forceRefresh = true) else loading = true }
    }

    override fun onDestroyView() {
        adapter = null
        // After this, binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs once per instance; the wrapper and flag from first attach are reused afterwards.
     */
    fun ensureContext() {
        if (hiltContext == null) {
            hiltContext = ComponentContextWrapper(super.getContext(), this)
            contextFixDisabled = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var isInjected = false

    /**
     * Injects the fields
     */
    fun injectDependencies() {
        if (isInjected) return
        isInjected = true
        // Throws ClassCastException if the component lacks either interface.
        val appComponentImpl = (generatedComponent() as AppComponent).singletonComponent
        systemInfoHelper = appComponentImpl.systemInfoHelperProvider.get() as SystemInfoHelper
        analytics = appComponentImpl.analyticsProvider.get() as PaywallAnalytics
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = hiltContext
        // A later attach to an activity other than the one the wrapper was built for is rejected.
        Utils.requireState(
            context == null || ComponentManager2.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        injectDependencies()
    }

    override fun generatedComponent(): Any {
        // Double-checked locking; @Volatile lets the unlocked read see a fully built manager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) componentManager = ComponentManager2(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    val lock = Any()

    var contextFixDisabled = false
}
