/*
 * Bottom-sheet fragment showing a water-priced exchange, with its state held as a
 * GamificationExchangeUiState in StreakSelectionViewModel. onCreateView binds the layout into
 * ExchangeDialogBinding. onViewCreated wires both buttons to ExchangeDialogClickListener, observes
 * the state and seeds it from the arguments. The seed is either a fixed preview phase or a
 * Confirm/Insufficient choice from water and price. render shows the progress bar while
 * processing, and reaching Success sets exchanged, which onDismiss returns as the
 * gamification_exchange_result fragment result.
 */
package app.debug.testmode

import android.app.Dialog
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
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.coroutine2.BottomSheetShowListener
import androidx.fragment.app.setFragmentResult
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

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GamificationExchangeDialog : Hilt_GamificationExchangeDialog() {
    /**
     * Injected by Hilt; ExchangeDialogClickListener sends its confirm event through it.
     */
    @Inject
    lateinit var analytics: GamificationAnalytics
    /**
     * Set in onCreateView and cleared in onDestroyView. render tolerates null, but the !! in
     * onViewCreated does not.
     */
    var binding: ExchangeDialogBinding? = null
    /**
     * Becomes true when a Success state is rendered and is never reset here; onDismiss reports it.
     */
    var exchanged = false

    /**
     * Fragment-scoped, so the state outlives configuration changes; the click listeners reach it
     * through this dialog.
     */
    val viewModel: StreakSelectionViewModel by viewModels()

    // Preview dialogs only close on the primary action.
    val isDismissable: Boolean by lazy {
        // Lazy, so the arguments are read on first use; it is true whenever the preview phase
        // argument is present.
        arguments?.getString("arg_preview_phase") != null
    }

    override fun getTheme(): Int = 0x7f140143

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The cast relies on the superclass dialog being a BottomSheetDialog.
            setOnShowListener(
                BottomSheetShowListener(this as BottomSheetDialog, 4)
            )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, and the root must be a LinearLayout because it is cast
        // below.
        val view = inflater.inflate(0x7f0d00d3, container, false)
        // Id of the view being looked up, reported if it is missing.
        var missingId = 0x7f0a0244
        // Each required child is looked up in turn. missingId is advanced before each lookup, so
        // the exception names the first absent view.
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
                                                // These fields do not follow the view types:
                                                // backgroundImage and shadowFrame are the two
                                                // TextView buttons, emptyLabel is a LinearLayout and
                                                // tabContainer is the ProgressBar.
                                                binding = ExchangeDialogBinding(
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
        // Reached when any required child is absent; the message uses the resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        // Cleared before the superclass call, so a later render returns early instead of touching
        // dead views.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        val bundle = Bundle().apply {
            // Sent on every dismissal, so the caller gets false when the dialog closes before any
            // Success.
            putBoolean("exchanged", exchanged)
        }
        setFragmentResult("gamification_exchange_result", bundle)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action 0 is the primary button (backgroundImage) and action 1 the secondary
        // (shadowFrame).
        binding!!.backgroundImage.setOnClickListener(ExchangeDialogClickListener(this, 0))
        binding!!.shadowFrame.setOnClickListener(ExchangeDialogClickListener(this, 1))
        // No state yet (null) leaves the views as they are.
        viewModel.selectedLiveReadOnly.observe(viewLifecycleOwner) { state -> state?.let(::render) }
        // A preview phase forces a fixed state, while a normal opening derives the state from
        // water against price.
        val previewName = requireArguments().getString("arg_preview_phase")
        if (previewName != null) {
            val viewModel = viewModel
            // valueOf throws IllegalArgumentException for a name that is not a PreviewPhase
            // constant.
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

                // In a Success preview, the given water and bottles act as the post-exchange
                // amounts, and gain equals the price.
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
            // This is the price the Failed retry in ExchangeDialogClickListener compares water
            // against; phases without a price set 0.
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
            // A state that already exists, such as one kept by the view model across recreation,
            // is left untouched.
            if (liveData.value != null) return
            viewModel.selectedIndex = price
            // Water 50 against price 50 gives Confirm; water 49 gives Insufficient with needed 1.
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
        val binding = binding ?: return
        // The progress bar is the only view render changes: visible during WaterProcessing and
        // gone for every other state.
        binding.tabContainer.visibility = if (state is WaterProcessing) View.VISIBLE else View.GONE
        if (state is Success) exchanged = true
    }
}

/**
 * The views of the exchange dialog's layout: the confirm and cancel buttons, the body, the
 * processing progress bar and the five text rows.
 */
class ExchangeDialogBinding(
    val view: LinearLayout,
    val backgroundImage: TextView,
    val shadowFrame: TextView,
    val emptyLabel: LinearLayout,
    val tabContainer: ProgressBar,
    val emptyState: TextView,
    val tabRow: TextView,
    val sidebar: TextView,
    val tabBar: TextView,
    val view5: TextView,
)
