package app.debug.testmode

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.annotation.InjectedEntry
import component.GeneratedComponentOwner
import app.coroutine2.BottomSheetShowListener
import app.di.AppComponent
import androidx.fragment.app.setFragmentResult
import app.instrument.InstrumentHelper
import app.ui.binding.BelmeRiaBinding
import app.util6.Utils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.gamification5.Confirm
import app.gamification5.Failed
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState
import app.gamification5.Insufficient
import app.gamification5.PreviewPhase
import app.gamification5.StreakSelectionViewModel
import app.gamification5.Success
import app.gamification5.WaterProcessing
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gamification.GamificationAnalytics

@InjectedEntry
class GamificationExchangeDialog : BottomSheetDialogFragment(), GeneratedComponentOwner {
    /**
     * Built once on first attach and reused; the base context is wrapped so lookups go through
     * this fragment's component.
     */
    private var hiltContext: ComponentContextWrapper? = null
    private var disableGetContext = false

    /**
     * The unlocked first check in generatedComponent relies on this to see a manager built on
     * another thread.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val componentLock = Any()
    private var injected = false
    lateinit var analytics: GamificationAnalytics
    var binding: BelmeRiaBinding? = null
    var exchanged = false

    val viewModel: StreakSelectionViewModel by viewModels()

    // Preview dialogs only close on the primary action.
    val isDismissable: Boolean by lazy {
        arguments?.getString("arg_preview_phase") != null
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() =
        DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int = 0x7f140143

    override fun getContext(): Context? {
        // Null while detached, unless the flag read at wrapper creation disables that; otherwise
        // the wrapper, not the raw host context.
        return if (super.getContext() == null && !disableGetContext) null else {
            initComponentContext()
            hiltContext
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = hiltContext
        // A retained fragment attached again to a different activity would keep a wrapper for the
        // old one; this guards against that.
        Utils.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        // Both onAttach overloads may run on one attach; injectOnce makes the second a no-op.
        injectOnce()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        injectOnce()
    }

    private fun initComponentContext() {
        // The wrapper and the flag are set together, and only the first time.
        if (hiltContext == null) {
            hiltContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked, so the lock is taken only until the manager exists and only one manager
        // is ever built.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    protected fun injectOnce() {
        if (!injected) {
            // Set before the lookup, so a repeat call does not reassign analytics.
            injected = true
            val component = generatedComponent()
            analytics = (component as AppComponent).singletonComponent.gamificationAnalyticsProvider.get()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(
                BottomSheetShowListener(this as BottomSheetDialog, 4)
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(0x7f0d00d3, container, false)
        // Id of the view being looked up, reported if it is missing.
        var missingId = 0x7f0a0244
        val button = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0244)
        if (button != null) {
            missingId = 0x7f0a0245
            val button2 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0245)
            if (button2 != null) {
                missingId = 0x7f0a061b
                if (ViewBindings.findChildViewById<ImageView>(view, 0x7f0a061b) != null) {
                    missingId = 0x7f0a0948
                    val layout = ViewBindings.findChildViewById<LinearLayout>(view, 0x7f0a0948)
                    if (layout != null) {
                        val root = view as LinearLayout
                        missingId = 0x7f0a0c5a
                        val progress = ViewBindings.findChildViewById<ProgressBar>(view, 0x7f0a0c5a)
                        if (progress != null) {
                            missingId = 0x7f0a0feb
                            val label1 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0feb)
                            if (label1 != null) {
                                missingId = 0x7f0a0fec
                                val label2 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0fec)
                                if (label2 != null) {
                                    missingId = 0x7f0a0fed
                                    val label3 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0fed)
                                    if (label3 != null) {
                                        missingId = 0x7f0a0fee
                                        val label4 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0fee)
                                        if (label4 != null) {
                                            missingId = 0x7f0a0fef
                                            val label5 = ViewBindings.findChildViewById<TextView>(view, 0x7f0a0fef)
                                            if (label5 != null) {
                                                binding = BelmeRiaBinding(
                                                    view = root,
                                                    backgroundImage = button,
                                                    shadowFrame = button2,
                                                    emptyLabel = layout,
                                                    tabContainer = progress,
                                                    emptyState = label1,
                                                    tabRow = label2,
                                                    sidebar = label3,
                                                    tabBar = label4,
                                                    view5 = label5,
                                                    view6 = 2
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views above is missing.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        // Cleared so render and click handlers after view destruction find no binding.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent on every dismissal; exchanged stays false unless render saw a Success state.
        val bundle = Bundle().apply {
            putBoolean("exchanged", exchanged)
        }
        // Posted before super.onDismiss, while the fragment manager is still reachable.
        setFragmentResult("gamification_exchange_result", bundle)
        super.onDismiss(dialog)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the component-aware context, not the plain base one.
        return base.cloneInContext(ComponentContextWrapper(base, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the state is seeded, so the first render already has
        // working buttons.
        binding!!.backgroundImage.setOnClickListener(ExchangeDialogClickListener(this, 0))
        binding!!.tabRow.setOnClickListener(ExchangeDialogClickListener(this, 1))
        viewModel.selectedLiveReadOnly.observe(
            viewLifecycleOwner,
            ::render
        )
        // A preview always overwrites the view model state with one built from the arguments;
        // missing ints read as 0.
        val previewName = requireArguments().getString("arg_preview_phase")
        if (previewName != null) {
            val viewModel = viewModel
            // An unknown phase name throws IllegalArgumentException from valueOf.
            val phase = PreviewPhase.valueOf(previewName)
            val previewWater = requireArguments().getInt("arg_water")
            val previewBottles = requireArguments().getInt("arg_bottles")
            val previewPrice = requireArguments().getInt("arg_price")
            val result: GamificationExchangeUiState = when (phase) {
                PreviewPhase.CONFIRM -> Confirm(
                    water = previewWater,
                    bottles = previewBottles,
                    price = previewPrice
                )

                PreviewPhase.INSUFFICIENT -> Insufficient(
                    water = previewWater,
                    bottles = previewBottles,
                    price = previewPrice,
                    needed = (previewPrice - previewWater).coerceAtLeast(0)
                )

                PreviewPhase.PROCESSING -> WaterProcessing(
                    water = previewWater,
                    bottles = previewBottles
                )

                PreviewPhase.SUCCESS -> Success(
                    postWater = previewWater,
                    postBottles = previewBottles,
                    price = previewPrice,
                    gain = previewPrice
                )

                PreviewPhase.FAILED -> Failed(
                    water = previewWater,
                    bottles = previewBottles
                )
            }
            // The Failed retry later reads selectedIndex as the price, so states without a price
            // store 0.
            viewModel.selectedIndex = when {
                result is Confirm -> result.price
                result is Insufficient -> result.price
                result is Success -> result.price
                else -> 0
            }
            viewModel.selectedLive.value = result
        } else {
            val viewModel = viewModel
            val water = requireArguments().getInt("arg_water")
            val bottles = requireArguments().getInt("arg_bottles")
            val price = requireArguments().getInt("arg_price")
            val liveData = viewModel.selectedLive
            // The view model outlives the view, so an existing state is kept and not reset to the
            // initial one.
            if (liveData.value != null) return
            viewModel.selectedIndex = price
            // E.g. water 120 and price 100 give Confirm; water 30 gives Insufficient with needed
            // 70.
            liveData.value = if (water >= price) {
                Confirm(
                    water = water,
                    bottles = bottles,
                    price = price
                )
            } else {
                Insufficient(
                    water = water,
                    bottles = bottles,
                    price = price,
                    needed = (price - water).coerceAtLeast(0)
                )
            }
        }
    }

    private fun render(state: GamificationExchangeUiState) {
        // Skips rendering once the view is gone.
        val binding = binding ?: return
        // The progress bar shows only while water is processing.
        binding.tabContainer.visibility = if (state is WaterProcessing) View.VISIBLE else View.GONE
        // Latches to true and is never reset, so onDismiss reports any success seen.
        if (state is Success) exchanged = true
    }
}
