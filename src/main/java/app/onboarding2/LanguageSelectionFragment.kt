/*
 * Shows a selectable list for the onboarding language step, bound by hand to views inflated from
 * R.layout.history_entry_row, with a continue button whose enabled state and background follow
 * whether the shared LessonHomeViewModel holds a lessonDetail. Attaching builds a
 * ComponentContextWrapper and pulls SystemInfoHelper and AnalyticsTracker from AppComponent's
 * singletonComponent, and onViewCreated needs both. Both view models are activity-scoped through
 * ActivityViewModelSupplier, so their state outlives this fragment's view. The binding lives from
 * onCreateView to onDestroyView, and every method that dereferences it with !! must run inside
 * that window.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.ads.factory.CallbackAdapter
import app.analytics.AnalyticsTracker
import component.GeneratedComponentOwner
import app.coroutines.SwitchLambda
import app.course.selection.LessonHomeViewModel
import app.di.AppComponent
import app.dispatch9.LambdaDispatcher
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.instrument.InstrumentHelper
import app.support2.SystemInfoHelper
import app.transport.dispatch.TaskDispatcher
import app.ui.adapter.DiffCallback
import app.ui.binding.ListPanelBinding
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

class LanguageSelectionFragment : Fragment(), GeneratedComponentOwner {
    /**
     * Created once by ensureComponentManager around the base context and handed out by getContext
     * in place of the raw host context.
     */
    var componentManager: ComponentContextWrapper? = null

    /**
     * Returns null when the base context is missing and injected is false; in every other case it
     * creates the wrapper on first use and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injected) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var generatedComponentManager: ComponentManager2? = null
    /**
     * Wraps the fragment's default factory through Utils.createFragmentVocabViewModel; the two
     * view models below do not use it, because their suppliers return the activity's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        return Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)
    }
    /**
     * Kinds 0, 1 and 2 hand createViewModelLazy the activity's store, extras and factory, so this
     * instance is shared with the activity and created on first read.
     */
    val studyViewModel: OnboardingViewModel by createViewModelLazy(
        OnboardingViewModel::class,
        ActivityViewModelSupplier(this, 0) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 1) as () -> CreationExtras,
        ActivityViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
    )
    /**
     * Kinds 3 to 5 return the same three activity objects as 0 to 2, so LessonHomeViewModel is
     * also activity-scoped and survives this view being recreated.
     */
    val viewModel: LessonHomeViewModel by createViewModelLazy(
        LessonHomeViewModel::class,
        ActivityViewModelSupplier(this, 3) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 4) as () -> CreationExtras,
        ActivityViewModelSupplier(this, 5) as () -> ViewModelProvider.Factory,
    )

    var binding: ListPanelBinding? = null
    /**
     * Set by injectIfNeeded during onAttach; reading it or analytics earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var systemInfoHelper: SystemInfoHelper
    lateinit var analytics: AnalyticsTracker
    var adapter: ItemAdapter? = null

    /**
     * Both onAttach overloads run the same two steps; the injectedFragment flag keeps a second
     * call from fetching the dependencies again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectIfNeeded()
    }

    /**
     * The condition given to Utils.requireState holds when no wrapper exists yet or when the
     * wrapper's activity is the one attaching now.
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
     * Later calls see a non-null componentManager and leave both it and injected unchanged.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentContextWrapper(super.getContext(), this)
            injected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    var injected = false
    /**
     * The flag is set before the lookups, so a repeat call returns at once even if a lookup below
     * throws.
     */
    fun injectIfNeeded() {
        if (!injectedFragment) {
            injectedFragment = true
            // generatedComponent must yield an AppComponent, or this cast throws
            // ClassCastException.
            val singletonComponent = (generatedComponent() as AppComponent).singletonComponent
            systemInfoHelper = singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
            analytics = singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from creating two managers.
     */
    override fun generatedComponent(): Any {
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
        val view = inflater.inflate(R.layout.history_entry_row, container, false);
        // Id of the required view being looked up, reported if it is missing
        var missingViewId = R.id.addForm
        val titleButton: TextButton? =
            BindingHelpers.findChildViewById(view, R.id.addForm) as TextButton?;
        // If addForm is found but hint_text is absent, the chain stops at the next check and the
        // error names hint_text, the id set just before.
        if (titleButton != null) {
            missingViewId = R.id.hint_text
            val discoveryStatus: OnboardingHeaderView? =
                BindingHelpers.findChildViewById(view, R.id.hint_text) as OnboardingHeaderView?;
            if (discoveryStatus != null) {
                missingViewId = R.id.pinned_list
                val pinnedList: RecyclerView? = BindingHelpers.findChildViewById(view, R.id.pinned_list) as RecyclerView?;
                if (pinnedList != null) {
                    // The inflated root must be a LinearLayout; it is passed twice, as the
                    // binding's root and again as a second layout argument.
                    binding = ListPanelBinding(view as LinearLayout,
                        titleButton, pinnedList, view as LinearLayout, 0);
                    return view;
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the int id into a readable
        // resource name for the message.
        val missingId: String = view.resources.getResourceName(missingViewId);
        throw NullPointerException("Missing required view with ID: " + missingId);


    }

    /**
     * Detaching the adapter before dropping adapter and binding leaves no reference from the list
     * or the fragment to the destroyed view; binding!! assumes onCreateView completed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.itemList.setAdapter(null)
        adapter = null
        binding = null
    }

    /**
     * Views inflated through this inflater get a ComponentContextWrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bundle means a fresh creation rather than a restore, so the shown event is logged
        // once.
        if (savedInstanceState == null) {
            analytics.logger.onboardingLanguageSelectionShown()
        }

        // Top padding clears the status bar plus 66 sdp: with a 63 px status bar and 66 sdp
        // converting to 198 px, the padding is 261 px.
        val statusHeight = systemInfoHelper.statusBarHeight
        val marginInPixels = DataUtils.sdpToPixels(66, context).toInt()
        binding!!.footerLayout.setPadding(0, statusHeight + marginInPixels, 0, 0)
        val rv = binding!!.itemList
        rv.layoutManager = LinearLayoutManager(rv.context)

        adapter = ItemAdapter(DiffCallback.DEFAULT_OBJECT)
        rv.adapter = adapter

        // Seeds the list with the view model's current value; this method observes only
        // lessonDetail, not listItems.
        adapter?.submitList(viewModel.listItems.value)

        // Applies the button state at once from lessonDetail's current value; the observer
        // registered below keeps it in step afterwards.
        updateButtonState(viewModel.lessonDetail.value != null)
        
        binding!!.toolbarButton.applyStyle(TaskDispatcher(this, 18))

        adapter?.onItemClick = { courseId, subLevel -> SwitchLambda(this, 13)(courseId, subLevel) }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot touch a null binding.
        viewModel.lessonDetail.observe(
            viewLifecycleOwner,
            CallbackAdapter(LambdaDispatcher(this, 29), 9),
        )
    }

    /**
     * Requires a live binding. Enabled draws a shape from cardBg, the readStringArrayResource
     * value and primaryContainer with 2 sdp and 24 sdp sizes; disabled uses outlineVariant_0 with
     * only the 24 sdp size.
     */
    fun updateButtonState(isEnabled: Boolean) {
        binding!!.toolbarButton.setEnabled(isEnabled)
        if (isEnabled) {
            val continueButton = binding!!.toolbarButton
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
            val continueButton = binding!!.toolbarButton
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
     * Returns the activity-scoped LessonHomeViewModel, which the lazy delegate creates on first
     * call.
     */
    fun getLanguageViewModel() = viewModel
}
