/*
 * Hosts a lesson hub screen whose views come from a view binding and are driven by observers on
 * CourseViewModel and AiCardViewModel. Dependencies are pulled from a lazily built component
 * during onAttach. The fragment's context and layout inflater are wrapped in
 * ComponentContextWrapper so inflated views also reach that component. onViewCreated fits the
 * layout under the status bar, wires list and click handlers, and routes most view-model changes
 * into updateCreditBanner, which rebuilds the credit button state. onDestroyView detaches
 * listeners and adapters before the binding is dropped, and onResume refreshes data and records
 * the visit.
 */
package dravovex

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.blackfriday.PlanTier
import app.card.AiCardViewModel
import card.CardStatus
import com.belmevex.heyjapan.R
import app.command.CardType
import component.GeneratedComponentOwner
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.instrument.InstrumentHelper
import app.courses.CourseViewModel
import app.ui.binding.FragmentUltimateLessonHubBinding
import app.di.AppComponent
import app.feedback.CreditExhaustedDialog
import app.feedback.LoginDialogFragment
import feedback.DravoVexSheetController
import kotlinx.coroutines.launch
import layout.GlobalLayoutListener
import mapper.UltimateLessonMapper
import app.lesson.model.DravoVex
import store.VisitedStore
import app.purchase.SubscriptionRepository
import app.purchase2.PremiumHolder
import paywall.PaywallFlows
import app.support2.SystemInfoHelper
import tls.CompatUtils
import app.analytics.AnalyticsTracker
import usecase.MarkVisitedUseCase
import app.util6.DataUtils
import app.util6.Utils

/**
 * Implements GeneratedComponentOwner so inject and the lazy premium holder can reach AppComponent
 * through generatedComponent.
 */
class DravoVexFragment : Fragment(), GeneratedComponentOwner {

    /**
     * Built through the overridden defaultViewModelProviderFactory and scoped to this fragment.
     */
    val viewModel: CourseViewModel by viewModels()
    /**
     * Scoped to the parent fragment so card statuses are shared with it; hosted directly by an
     * activity (the main screen's pager page), to that activity.
     */
    private val treatmentViewModel: AiCardViewModel by viewModels(ownerProducer = { parentFragment ?: requireActivity() })

    /**
     * Non-null only from onCreateView until the end of onDestroyView; binding's !! throws outside
     * that window, so view code must run while a view exists.
     */
    private var _binding: FragmentUltimateLessonHubBinding? = null
    val binding get() = _binding!!
    /**
     * These lateinit fields are assigned by inject during onAttach; reading them before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var systemInfoHelper: SystemInfoHelper
    lateinit var analytics: AnalyticsTracker
    lateinit var markUltHubVisitedUseCase: MarkVisitedUseCase
    lateinit var lessonMapper: UltimateLessonMapper
    /**
     * Released in onDestroyView along with the other view-scoped references.
     */
    var sheetController: DravoVexSheetController? = null
    val paywallViewModel = PaywallFlows()
    /**
     * Built on first read, which calls generatedComponent, so it must not be read before the
     * component can be created.
     */
    val isShowPaywallPlatinumEnabledUseCase: PremiumHolder by lazy {
        PremiumHolder((generatedComponent() as AppComponent).singletonComponent.subscriptionRepositoryProvider.get() as SubscriptionRepository)
    }
    /**
     * Kept so onDestroyView can remove the same instance that onViewCreated added to the content
     * view's tree observer.
     */
    private var layoutListener: GlobalLayoutListener? = null

    private var contextWrapper: ComponentContextWrapper? = null
    /**
     * Set from InstrumentHelper when the wrapper is first made; while true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private var contextInjected = false

    /**
     * Read outside the lock in generatedComponent, so it is volatile to make a published manager
     * visible to other threads.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val componentLock = Any()
    /**
     * Both onAttach overloads call inject, and this flag turns the second call into a no-op.
     */
    private var injected = false

    /**
     * Returns null only while there is no host context and contextInjected is false; otherwise it
     * ensures the wrapper exists and hands that out instead of the raw host context.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextInjected) null else {
            initContext()

            return contextWrapper
        }
    }

    /**
     * Runs its body once, since later calls see an existing wrapper, so contextInjected keeps the
     * value from the first call.
     */
    fun initContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Each dependency is fetched from a provider and cast to its concrete type; the use case and
     * mapper are built here around provider results rather than injected whole.
     */
    fun inject() {
        if (!injected) {
            injected = true
            val component =
                (generatedComponent() as AppComponent)
            val singletonComponent = component.singletonComponent
            systemInfoHelper = (singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper)
            analytics = (singletonComponent.analyticsProvider.get() as AnalyticsTracker)
            markUltHubVisitedUseCase = MarkVisitedUseCase(
                (singletonComponent.visitedStoreProvider.get() as VisitedStore),
            )
            lessonMapper = UltimateLessonMapper(
                (component.singletonComponent.subscriptionRepositoryProvider.get() as SubscriptionRepository),
            )
        }
    }

    /**
     * Wraps the default factory through Utils, so viewModels() calls that use the default factory
     * get that wrapper.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(
            this,
            super.defaultViewModelProviderFactory,
        )

    /**
     * initContext and inject are idempotent, so running them here and in the Activity overload is
     * harmless.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()

        inject()
    }

    // Lazy singleton
    override fun generatedComponent(): Any {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers.
        if (componentManager == null) {
            synchronized(
                componentLock,
            ) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Checks that an existing wrapper belongs to the same activity, so a retained fragment
     * re-attached to a new activity fails fast instead of keeping the old context.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val contextCheck = contextWrapper
        Utils.checkState(
            contextCheck == null || ComponentManager2.findActivity(contextCheck) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )

        initContext()

        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentUltimateLessonHubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        val activity = activity
        val content = activity?.findViewById<View>(android.R.id.content)
        // Removes the listener from the same content view it was added to; if the activity is
        // already gone, the listener reference is still cleared.
        layoutListener?.let { cb -> content?.viewTreeObserver?.removeOnGlobalLayoutListener(cb) }
        layoutListener = null
        sheetController = null
        // Adapters and listeners are cleared while binding is still valid, and _binding is nulled
        // only after super.onDestroyView.
        binding.firstObject.binding.listView.adapter = null
        binding.firstObject.itemListener = null
        binding.fourthView.binding.listView.adapter = null
        binding.fourthView.itemListener = null
        binding.fourthView.optionsListener = null
        super.onDestroyView()
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries a ComponentContextWrapper, so views inflated in this
        // fragment get the component-aware context.
        return layoutInflater.cloneInContext(
            ComponentContextWrapper(
                layoutInflater,
                this,
            ),
        )
    }

    override fun onPause() {
        super.onPause()
        // Restores the activity's bottom navigation and banner whenever the screen stops being in
        // front.
        setBarsVisible(visible = true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes account and card statuses on every resume; their observers then rerun
        // updateCreditBanner.
        viewModel.refreshAccount()
        treatmentViewModel.refresh()
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        // Logs the screen view on each resume and then stores the visited flag under its key.
        analytics.tracker.logEvent("ult_hub_scr_view", null)
        (markUltHubVisitedUseCase.store as VisitedStore).preferences.dataStore.put(true, "has_visited_ult_hub")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight = this.systemInfoHelper.getStatusBarHeight()
        // Top padding equal to the status bar height keeps content below it.
        binding.rootView.setPadding(0, statusBarHeight, 0, 0)
        this.activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        binding.secondObject
            .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Places secondObject 8dp below the status bar, since the root padding does not
                // move it.
                topMargin = statusBarHeight + DataUtils.dpToPx(8, requireContext()).toInt()
            }
        // Each handler receives this fragment and its own integer code.
        binding.firstObject.setupRecyclerView(DravoVexStateObserver(this, 8))
        binding.fourthView.setupRecyclerView(DravoVexStateObserver(this, 9))

        binding.buttonView.primaryListener = DravoVexClickHandler(this, 1)
        binding.buttonView.secondaryListener = DravoVexClickHandler(this, 0)
        binding.thirdView.headerActionListener = DravoVexStateObserver(this, 11)
        binding.fourthView.listener = DravoVexClickHandler(this, 4)
        binding.firstObject.callback = DravoVexClickHandler(this, 5)
        binding.headerView.callback = { showLoginDialog() }

        val activity = activity
        activity?.findViewById<View>(android.R.id.content)?.let {
            layoutListener = GlobalLayoutListener(it, this)
            // The listener is attached to the activity's content view, not this fragment's view,
            // so onDestroyView has to remove it explicitly.
            it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        // updateCreditBanner reads several sources, so each of them triggers a recompute; where a
        // source has two observers, the banner refresh is registered first.
        viewModel.accountLabelLive.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.accountLabel.observe(viewLifecycleOwner, DravoVexStateObserver(this, 12))
        viewModel.selectedCourse.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.selectedCourse.observe(viewLifecycleOwner, DravoVexStateObserver(this, 15))
        viewModel.trialActive.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.count.observe(viewLifecycleOwner, DravoVexStateObserver(this, 1))
        viewModel.page.observe(viewLifecycleOwner, DravoVexStateObserver(this, 2))
        // Collected in the view lifecycle's scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            treatmentViewModel.statuses.state.collect { updateCreditBanner() }
        }
        viewModel.blocked.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.blocked.observe(viewLifecycleOwner, DravoVexStateObserver(this, 3))
        // The curated and own courses also fill their lists.
        viewModel.bundlesLive.observe(viewLifecycleOwner) { lessons ->
            binding.firstObject.adapter?.submitList(lessons)
            updateCreditBanner()
        }
        viewModel.ownedCoursesLive.observe(viewLifecycleOwner) { lessons ->
            binding.fourthView.adapter?.submitList(lessons)
            updateCreditBanner()
        }
        viewModel.refreshing.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.refresh.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.platinumNotice.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.platinumNotice.observe(viewLifecycleOwner, DravoVexStateObserver(this, 13))
        viewModel.courseStatus.observe(viewLifecycleOwner) { updateCreditBanner() }
        viewModel.courseStatus.observe(viewLifecycleOwner, DravoVexStateObserver(this, 14))
        viewModel.loading.observe(viewLifecycleOwner, DravoVexStateObserver(this, 6))
        viewModel.openChatEvent.observe(viewLifecycleOwner, DravoVexStateObserver(this, 7))
    }

    /**
     * Example: trial active with status TREATMENT, page 5 and count 2 makes the credit view
     * visible, shows the platinum icon, and uses 3 left of 5 in the description.
     */
    fun updateCreditBanner() {
        val viewModel = this.viewModel
        val isFreemiumTrial = viewModel.trialActive.value == true

        // A missing status falls back to LEGACY, which counts as neither hidden nor treatment.
        val status = this.treatmentViewModel.statuses.state.value[CardType.ULT_HUB_CREDITS]
            ?: CardStatus.LEGACY
        // HIDDEN suppresses the credit view even during a trial; any non-trial state hides it as
        // well.
        val isTrialMode = isFreemiumTrial && status != CardStatus.HIDDEN
        val isPlatinum = isTrialMode && status == CardStatus.TREATMENT

        binding.buttonView.setCreditVisible(isTrialMode)
        binding.buttonView.setPlatinumIconVisible(isPlatinum)

        val maxCredits = this.viewModel.page.value ?: 0
        // Clamped at zero, so count 7 against page 5 gives 0 instead of -2; a null page or count
        // is read as 0.
        val creditsLeft = maxOf(0, maxCredits - (this.viewModel.count.value ?: 0))

        binding.buttonView
            .setCreditContentDescription(
                if (isPlatinum) {
                    // The plural form is chosen by creditsLeft, and creditsLeft and maxCredits
                    // fill the format arguments.
                    resources.getQuantityString(
                        R.plurals.ultimate_lesson_credit_count,
                        creditsLeft,
                        creditsLeft,
                        maxCredits,
                    )
                } else {
                    // A null description is passed whenever the platinum icon is hidden.
                    null
                },
            )
    }

    fun showCreditsSheet() {
        // The page value is sent as the dialog's required credits, defaulting to 0.
        val requiredCredits = this.viewModel.page.value ?: 0
        val fragmentManager = childFragmentManager
        val onDismiss: () -> Unit = { this.viewModel.refreshAccount() }
        // Showing a dialog commits a fragment transaction, which fails after state is saved, so
        // the sheet is skipped then.
        if (fragmentManager.isStateSaved) {
            return
        }
        val dialog = CreditExhaustedDialog()
        dialog.requiredCredits = requiredCredits
        // Dismissing the dialog refreshes the account, which updates the banner through its
        // observers.
        dialog.dismissCallback = onDismiss
        dialog.show(fragmentManager, dialog.tag)
    }

    fun setBarsVisible(visible: Boolean) {
        val activity = activity ?: return
        // 0 and 8 are View.VISIBLE and View.GONE; missing views are skipped.
        val visibility = if (visible) 0 else 8
        activity.findViewById<View>(R.id.customBottomNav)?.visibility = visibility
        activity.findViewById<View>(R.id.bannerContainer)?.visibility = visibility
    }

    fun showLoginDialog() {
        val fragmentManager = childFragmentManager
        val callback: () -> Unit = { this.viewModel.refreshAccount() }
        // Same saved-state guard as showCreditsSheet; the dialog's click handler refreshes the
        // account.
        if (fragmentManager.isStateSaved) {
            return
        }
        val dialog = LoginDialogFragment()
        dialog.clickHandler = callback
        dialog.show(fragmentManager, dialog.tag)
    }

    fun logCreateClick(method: String) {
        // Premium and platinum flags are logged as "yes" or "no" strings, read at click time.
        val pairs = arrayOf(
            Pair("topic", method),
            Pair("is_premium", if (this.viewModel.userPlanProvider.repository.isPremiumUser()) "yes" else "no"),
            Pair(
                "is_platinum",
                if (this.viewModel.userPlanProvider.subscriptionTier == PlanTier.PLATINUM) "yes" else "no",
            ),
        )
        analytics.tracker.logEvent("ult_hub_create_click", mapOf(*pairs))
    }

    fun logLessonClick(lesson: DravoVex, source: String) {
        // Status is logged in lowercase, while level keeps its enum name unchanged.
        val pairs = arrayOf(
            Pair("course_id", lesson.id),
            Pair("is_ai_generated", lesson.isAiGenerated),
            Pair("source", source),
            Pair("status", lesson.status.name.lowercase()),
            Pair("topic", lesson.title),
            Pair("level", lesson.level.name),
        )
        analytics.tracker.logEvent("ult_hub_lesson_item_click", mapOf(*pairs))
    }
}
