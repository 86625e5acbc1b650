package vocab.notebook.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter2
import app.callbacks.CallbackDispatcher
import app.collector.PaywallAnalytics
import component.GeneratedComponentOwner
import course.model.CourseModel
import app.di.AppComponent
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import app.instrument.InstrumentHelper
import app.lesson.detail.ValueSupplier
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding2
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.window.applyNavigationIconsForTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.NotebookDialog
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaAddWordViewModel

/**
 * Lists units and hands a tapped one to the view model.
 */

@AndroidEntryPoint
class UnitListFragment : Fragment(), GeneratedComponentOwner {

    var hiltContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: ComponentManager2? = null

    lateinit var systemInfoHelper: SystemInfoHelper

    lateinit var analytics: PaywallAnalytics

    var _binding: MultiLayoutBinding2? = null

    /**
     * Throws whenever _binding is null, that is, before onCreateView and after onDestroyView.
     */
    val binding: MultiLayoutBinding2
        get() = _binding ?: error("Required value was null.")

    val viewModel: BelmeRiaAddWordViewModel by viewModels()

    val notebookViewModel: ModePickerViewModel by activityViewModels()

    var viewHelper: FlexLayoutHelper? = null

    var dialog: NotebookDialog? = null

    var adapter: MultiTypeAdapter2? = null

    var popupWindow: PopupWindow? = null

    /**
     * While detached this returns null unless the instrumentation flag says otherwise. In every
     * other case it returns the wrapper built at first attach, not the raw host context.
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
        _binding = MultiLayoutBinding2.inflate(layoutInflater, viewGroup)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Top inset of the toolbar
        val rootView = binding.toolbar
        val helper = systemInfoHelper
        val rootLayout = rootView.rootLayout
        // Adds the status bar height to the existing top padding, e.g. a 24 px bar plus 8 px
        // padding gives 32. The view is freshly inflated each time, so the inset never stacks.
        rootLayout.setPadding(
            rootLayout.paddingLeft,
            helper.getStatusBarHeight() + rootLayout.paddingTop,
            rootLayout.paddingRight,
            rootLayout.paddingBottom
        )

        rootView.contentView.applyStyle(CallbackDispatcher(this, 7))
        binding.icon.secondaryView.applyStyle(ChallengeState(this, 0))

        // Unit list
        val adapter = MultiTypeAdapter2(viewModel::onUnitClick)
        with(binding.content) {
            layoutManager = LinearLayoutManager(requireContext())
            // The cast requires MarginLayoutParams; any other layout params type throws here.
            updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = 0 }
            this.adapter = adapter
            itemAnimator = null
        }
        this.adapter = adapter

        binding.primaryButton.applyStyle(ChallengeState(this, 1))

        val modePickerController = ModePickerController(this, notebookViewModel, analytics, SessionLauncherImpl)
        modePickerController.showSheet(FragmentCallback(this, 0))

        viewHelper = FlexLayoutHelper(
            this,
            analytics,
            modePickerController,
            viewModel::onLoginSucceeded,
            ValueSupplier(0)
        )

        // Scoped to the view lifecycle, so collection is cancelled before onDestroyView clears
        // _binding.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectGameStateContinuation(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.applyNavigationIconsForTheme()
        // A resume with the flag already set forces a reload. Otherwise it only sets the flag, so
        // the next resume reloads.
        viewModel.apply { if (hasPendingLoad) load(true) else hasPendingLoad = true }
    }

    override fun onDestroyView() {
        // Popup and dialog are dismissed so neither stays showing over a destroyed view.
        popupWindow?.dismiss()
        popupWindow = null
        dialog?.dismiss()
        dialog = null
        adapter = null
        // From here on, binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs once per instance. The wrapper and flag from the first attach are kept across later
     * detaches.
     */
    fun ensureContext() {
        if (hiltContext == null) {
            hiltContext = ComponentContextWrapper(super.getContext(), this)
            contextFixDisabled = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var isInjected = false

    /**
     * Both onAttach overloads call this; the flag limits injection to a single pass.
     */
    fun injectDependencies() {
        if (isInjected) return
        isInjected = true
        // Throws ClassCastException if the component does not implement both interfaces.
        val appComponent = (generatedComponent() as AppComponent).singletonComponent
        systemInfoHelper = appComponent.systemInfoHelperProvider.get() as SystemInfoHelper
        analytics = appComponent.analyticsProvider.get() as PaywallAnalytics
    }

    override fun generatedComponent(): Any {
        // Double-checked locking. The @Volatile field makes the unlocked read see a fully built
        // manager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The wrapper stays bound to the first activity, so a later attach to a different activity
        // is rejected.
        val context = hiltContext
        Utils.requireState(
            context == null || ComponentManager2.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        injectDependencies()
    }

    val lock = Any()

    var contextFixDisabled = false

    companion object {
        /**
         * Exact, case-sensitive match on the enum constant name; returns null when nothing
         * matches.
         */
        fun findCourseByName(courseName: String): CourseModel? {
            return CourseModel.entries.firstOrNull { it.name == courseName }
        }
    }
}
