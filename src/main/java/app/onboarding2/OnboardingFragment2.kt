/*
 * Onboarding language screen that wires its own dependency injection. It does this by wrapping its
 * context with ComponentContextWrapper and pulling dependencies once from the singleton component
 * during attach. onCreateView binds three required child views or throws. onViewCreated then pads
 * the content below the status bar, attaches a LanguageAdapter whose selections go through
 * OnboardingCallback, observes the fragment-scoped item list and starts loading it, and hooks up
 * the skip button and the mascot click. The binding and adapter exist only between onCreateView
 * and onDestroyView.
 */
package app.onboarding2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.coroutine4.ActionLambda
import app.continuations.StateLoaderCoroutine
import app.coroutines5.TesterModeChecker
import app.di.AppComponent
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.enummaps.SelectedTitleViewModel
import app.instrument.InstrumentHelper
import app.speech.SharedWrapper
import app.support2.SystemInfoHelper
import app.transport.dispatch.TaskDispatcher
import app.ui.adapter.LanguageAdapter
import app.ui.binding.ScreenBinding3
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import injection.Injectable
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import results.ResultCallbacks
import config.TesterConfigRepository

@Injectable
class OnboardingFragment2 : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Created lazily by ensureComponentContext from the base context and reused afterwards;
     * getContext returns this wrapper instead of the raw context.
     */
    private var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated and
     * onDestroyView depend on that window.
     */
    var binding: ScreenBinding3? = null

    var adapter: LanguageAdapter? = null

    /**
     * Assigned in ensureInjected during attach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit  var systemInfoHelper: SystemInfoHelper

    var onboardingStore: SharedWrapper? = null

    lateinit  var analytics: AnalyticsTracker

    /**
     * Used by OnboardingCallback to check a tester password before it opens the test mode screen.
     */
    lateinit var fetchTesterModePasswordConfigUseCase: TesterModeChecker

    /**
     * Set from InstrumentHelper.isFragmentGetContextFixDisabled; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    private var contextWrapped = false
    private val componentLock = Any()
    /**
     * Guards ensureInjected, so dependencies are fetched once even though both onAttach overloads
     * call it.
     */
    private var injected = false
    /**
     * Shared with the host activity, so other fragments of the same activity see the same
     * instance.
     */
    val onboardingViewModel: OnboardingViewModel by activityViewModels()
    /**
     * Scoped to this fragment and built through defaultViewModelProviderFactory. Its JVM getter is
     * renamed so it does not clash with getStateViewModel().
     */
    @get:JvmName("stateViewModelDelegate") private val stateViewModel: SelectedTitleViewModel by viewModels(ownerProducer = { this })
    val resultCallbacks = ResultCallbacks()

    /**
     * Returns null only when there is no base context and the wrap flag is false; otherwise it
     * makes sure the wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextWrapped) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory through Utils.createFragmentVocabViewModel; the viewModels()
     * lookup for stateViewModel uses this factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    fun getStateViewModel(): SelectedTitleViewModel = stateViewModel

    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                ComponentContextWrapper(super.getContext(), this)
            contextWrapped = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The flag is set before any lookup, so a failing lookup is not retried on the next attach.
     * The providers are taken from the singleton component of the generated entry point.
     */
    private fun ensureInjected() {
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent()
            val component = (entryPoint as AppComponent).singletonComponent
            systemInfoHelper = component.systemInfoHelperProvider.get()
            val onboardingRepository = component.onboardingRepositoryProvider.get()
            onboardingStore = SharedWrapper().also { it.onboardingRepository = onboardingRepository }
            analytics = component.analyticsProvider.get() as AnalyticsTracker
            fetchTesterModePasswordConfigUseCase = TesterModeChecker(component.testerConfigRepositoryProvider.get() as TesterConfigRepository)
        }
    }

    /**
     * super.onAttach(context) also calls onAttach(activity) when there is a host activity; the
     * null checks and the injected flag make the repeated calls below no-ops.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        ensureInjected()
    }

    /**
     * Clones the inflater into a component-wrapped context, so views inflated by this fragment see
     * that context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val originalInflater = super.onGetLayoutInflater(savedInstanceState)
        return originalInflater.cloneInContext(ComponentContextWrapper(originalInflater, this))
    }

    /**
     * Binds the layout by hand. Required children are checked in the order btnSkip, headerView,
     * recyclerView, and the first missing one throws a NullPointerException that names its
     * resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding_2, container, false)
        val btnSkip = ViewBindings.findChildViewById<TextButton>(view, R.id.btnSkip)
        if (btnSkip != null) {
            val headerView = ViewBindings.findChildViewById<OnboardingHeaderView>(view, R.id.headerView)
            if (headerView != null) {
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    val layout = view as ConstraintLayout
                    // The root is passed twice, as the root and as contentView. btnSkip,
                    // headerView and recyclerView become firstView, secondView and titleView, the
                    // names used in onViewCreated.
                    this.binding = ScreenBinding3(layout, btnSkip, headerView, recyclerView, layout, 18)
                    return layout
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.recyclerView),
                    ),
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.headerView),
                ),
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.btnSkip),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar height becomes the top padding, so the content starts below the status
        // bar.
        val insetTopStatusBar = systemInfoHelper.getStatusBarHeight()
        (this.binding!!.contentView as ConstraintLayout).setPadding(
            0,
            insetTopStatusBar,
            0,
            0,
        )
        val recyclerView = this.binding!!.titleView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Kind 0 routes the adapter's value callbacks to language selection in OnboardingCallback.
        this.adapter = LanguageAdapter(OnboardingCallback(this, 0))
        (this.binding!!.titleView as RecyclerView).adapter = this.adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // callbacks reach a null binding.
        this.stateViewModel.items.observe(
            viewLifecycleOwner,
            OnboardingUiObserver(this, 2),
        )
        val viewModel = this.stateViewModel
        // Runs StateLoaderCoroutine on the view model's scope, so the load is tied to the view
        // model's lifetime rather than the view's.
        viewModel.viewModelScope.launch(block = StateLoaderCoroutine(viewModel, null, 17))
        (this.binding!!.firstView as TextButton).applyStyle(TaskDispatcher(this, 20))
        (this.binding!!.secondView as OnboardingHeaderView).setOnMascotClickListener { ActionLambda(this, 16).invoke() }
    }

    /**
     * Detaches the adapter from the RecyclerView before dropping the references; the binding is
     * cleared only after super.onDestroyView.
     */
    override fun onDestroyView() {
        (this.binding!!.titleView as RecyclerView).adapter = null
        this.adapter = null
        super.onDestroyView()
        this.binding = null
    }

    /**
     * Double-checked locking: the manager is created at most once under componentLock, and later
     * calls skip the lock.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager2(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // Throws if the fragment is attached again to a different activity than the one its
        // wrapper was built from.
        Utils.requireState(
            componentContext == null || ComponentManager2.unwrapActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureComponentContext()
        ensureInjected()
    }
}
