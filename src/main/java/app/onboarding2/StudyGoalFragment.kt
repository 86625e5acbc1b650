/*
 * Shows the onboarding study-goal choice: three fixed goal items are written into
 * OnboardingViewModel.studyGoals each time the view is made, and that list is observed to refresh
 * the adapter and continue button. The view is bound by hand from R.layout.flashcards. Where the
 * binding's fields are used they are cast to RecyclerView, ConstraintLayout and TextButton, so
 * they must hold those view types. Attaching wraps the context and pulls SystemInfoHelper and
 * AnalyticsTracker from AppComponent, and onViewCreated needs the first for the status bar inset.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter2
import app.ads.factory.CallbackAdapter
import app.analytics.AnalyticsTracker
import component.GeneratedComponentOwner
import app.di.AppComponent
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.instrument.InstrumentHelper
import app.support2.SystemInfoHelper
import app.transport.dispatch.TaskDispatcher
import app.ui.binding.HomeLearningDownloadBinding
import app.util5.AppUtils
import app.util6.DataUtils
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import onboarding.DailyGoalTimeItem

class StudyGoalFragment : Fragment(), GeneratedComponentOwner {
    /**
     * Made once by ensureComponentManager and returned from getContext in place of the base
     * context.
     */
    var componentManager: ComponentContextWrapper? = null

    /**
     * Null only when the base context is missing and injected is false; otherwise the wrapper is
     * created if needed and returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }
    /**
     * Volatile so a manager published under the lock is visible to the unlocked check in
     * generatedComponent.
     */
    @Volatile
    var generatedComponentManager: ComponentManager2? = null
    /**
     * Wraps the fragment's own default factory; whether onboardingViewModel uses it depends on
     * what OwnerViewModelAccessor kind 2 returns.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        return Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)
    }
    /**
     * OwnerViewModelAccessor kinds 0, 1 and 2 supply the store, extras and factory; the instance
     * is created on first read of the property.
     */
    val onboardingViewModel: OnboardingViewModel by createViewModelLazy(
        OnboardingViewModel::class,
        OwnerViewModelAccessor(this, 0) as () -> ViewModelStore,
        OwnerViewModelAccessor(this, 1) as () -> CreationExtras,
        OwnerViewModelAccessor(this, 2) as () -> ViewModelProvider.Factory,
    )
    /**
     * Non-null between onCreateView and onDestroyView; methods reading it with !! must run in that
     * span.
     */
    var binding: HomeLearningDownloadBinding? = null
    var adapter: MultiTypeAdapter2? = null
    /**
     * Filled by injectIfNeeded during onAttach; onViewCreated reads systemInfoHelper, so attaching
     * must come first.
     */
    lateinit var systemInfoHelper: SystemInfoHelper
    lateinit var analytics: AnalyticsTracker
    /**
     * Both onAttach overloads call the same steps; the flags inside make the repeat a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectIfNeeded()
    }
    /**
     * The requireState condition passes on the first attach, when no wrapper exists, or when the
     * wrapper resolves to the same activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        Utils.requireState(
            contextWrapper == null || ComponentManager2.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        injectIfNeeded()
    }

    /**
     * The first call creates the wrapper and records the InstrumentHelper result in injected;
     * later calls change nothing.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentContextWrapper(super.getContext(), this)
            injected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    var injected = false
    /**
     * The flag flips before the lookups, so the dependencies are fetched at most once per
     * instance.
     */
    fun injectIfNeeded() {
        if (!injectedFragment) {
            injectedFragment = true
            val singletonComponent = (generatedComponent() as AppComponent).singletonComponent
            systemInfoHelper = singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
            analytics = singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking keeps ComponentManager2 to a single instance even if two threads
        // race here; after that the lock is skipped.
        if (generatedComponentManager == null) {
            synchronized(componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager2(this)
                }
            }
        }
        return generatedComponentManager!!.component()
    }
    val componentManagerLock = Any()
    var injectedFragment = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.flashcards, container, false);
        // Id of the required view being looked up, reported if it is missing
        var missingViewId = R.id.addForm
        val titleButton: TextButton? =
            BindingHelpers.findChildViewById(view, R.id.addForm) as TextButton?;
        // If addForm is present but hint_text is not, the error names hint_text because
        // missingViewId was moved to it just before.
        if (titleButton != null) {
            missingViewId = R.id.hint_text
            val discoveryStatus: OnboardingHeaderView? =
                BindingHelpers.findChildViewById(view, R.id.hint_text) as OnboardingHeaderView?;
            if (discoveryStatus != null) {
                missingViewId = R.id.rightPanel
                val rightPanel: RecyclerView? = BindingHelpers.findChildViewById(view, R.id.rightPanel) as RecyclerView?;
                if (rightPanel != null) {
                    // The root must be a ConstraintLayout; it is passed twice, as the binding root
                    // and as a second layout argument.
                    binding = HomeLearningDownloadBinding(view as ConstraintLayout,
                        titleButton, rightPanel, view as ConstraintLayout, 20);
                    return view;
                }
            }
        }
        // Reached only after a failed lookup; the resource name makes the message readable.
        val missingId: String = view.resources.getResourceName(missingViewId);
        throw NullPointerException("Missing required view with ID: " + missingId);


    }

    /**
     * Clearing the RecyclerView's adapter first, then the fields, drops every reference to the
     * destroyed view; binding!! assumes the view was created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.hlHomeBottomDownloadProgressBar as RecyclerView).setAdapter(null)
        adapter = null
        binding = null
    }

    /**
     * Clones the inflater onto a ComponentContextWrapper so inflated views see the wrapped
     * context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a 63 px status bar and 66 sdp converting to 198 px, the top padding becomes 261 px.
        val statusHeight = systemInfoHelper.statusBarHeight
        val marginInPixels = DataUtils.sdpToPixels(66, context).toInt()
        (binding!!.hlHomeBottomDownloadTitle as ConstraintLayout).setPadding(0, statusHeight + marginInPixels, 0, 0)
        val rv = binding!!.hlHomeBottomDownloadProgressBar as RecyclerView
        rv.layoutManager = LinearLayoutManager(requireContext())

        // The adapter gets ListSelectionHandler kind 1, while the observer below uses kind 0.
        adapter = app.adapter.MultiTypeAdapter2(ListSelectionHandler(this, 1))
        rv.adapter = adapter

        val vm = getViewModel()
        // Replacing the value on every view creation resets all three goals to unselected,
        // including when the view is recreated; it runs before observe, so the observer's first
        // delivery is this fresh list.
        vm.studyGoals.setValue(
            BindingHelpers.listOfElements(
                arrayOf(
                    onboarding.DailyGoalTimeItem(15, R.string.study_goal_15, false),
                    onboarding.DailyGoalTimeItem(30, R.string.study_goal_30, false),
                    onboarding.DailyGoalTimeItem(45, R.string.study_goal_45, false)
                )
            )
        )
        // Bound to viewLifecycleOwner, so delivery stops with the view and never reaches a cleared
        // binding.
        getViewModel().studyGoals.observe(
            viewLifecycleOwner,
            CallbackAdapter(ListSelectionHandler(this, 0), 8),
        )
        val continueButton = binding!!.hlHomeBottomDownloadImg as TextButton
        continueButton.applyStyle(TaskDispatcher(this, 17))
    }

    /**
     * Needs a live binding; enabled uses cardBg, the readStringArrayResource value,
     * primaryContainer, 2 sdp and 24 sdp, while disabled uses outlineVariant_0 and 24 sdp only.
     */
    fun updateButtonState(isEnabled: Boolean) {
        (binding!!.hlHomeBottomDownloadImg as TextButton).setEnabled(isEnabled)
        if (isEnabled) {
            val continueButton = binding!!.hlHomeBottomDownloadImg as TextButton
            continueButton.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                requireContext(),
                AppUtils.resolveThemeAttrData(R.attr.cardBg, requireContext()),
                getContext()?.let { AppUtils.readStringArrayResource(it) },
                AppUtils.resolveThemeAttrData(R.attr.primaryContainer, requireContext()),
                null,
                DataUtils.sdpToPixels(2, requireContext()),
                DataUtils.sdpToPixels(24, requireContext()),
                null, null, null, null, null, 3984
            )
        } else {
            val continueButton = binding!!.hlHomeBottomDownloadImg as TextButton
            continueButton.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                requireContext(),
                AppUtils.resolveThemeAttrData(R.attr.outlineVariant_0, requireContext()),
                null, null, null, null,
                DataUtils.sdpToPixels(24, requireContext()),
                null, null, null, null, null, 4028
            )
        }
    }

    /**
     * Returns the lazily created onboardingViewModel, so both calls in onViewCreated get the same
     * instance.
     */
    fun getViewModel() = onboardingViewModel
}
