/*
 * A bottom sheet that offers to repair a streak, shows progress and the outcome, and reports that
 * outcome back to whoever opened it. Arguments choose between a preview flow and the normal flow,
 * and the sheet hands them to the view model. The view model drives everything after that: its
 * uiState redraws the title, price and buttons, its events set the flags and close the sheet, and
 * its selected stage rewrites the description. On any dismissal, onDismiss publishes both flags as
 * a fragment result, so the host learns whether a repair happened or a lesson was requested.
 */
package app.debug.testmode
import com.belmevex.heyjapan.R

import gamification.GamificationAnalytics
import app.gamification3.CelebrationItem
import app.gamification5.AnalyticsViewModel
import app.gamification5.FailedResult
import app.gamification5.GamificationResult
import app.gamification5.PreviewPhase
import app.gamification5.RepairEvent
import app.gamification5.RepairNoneState
import app.gamification5.Offer
import app.gamification5.StreakProcessing
import app.gamification5.SuccessResult
import app.tracking.ScreenTracker
import app.ui.binding.GamificationRepairSheetBinding
import app.ui.widget.TooltipSpecs
import app.ui.widget.applyTooltip
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class GamificationRepairBottomSheet : Hilt_GamificationRepairBottomSheet() {

    @Inject
    lateinit var analytics: GamificationAnalytics

    private var _binding: GamificationRepairSheetBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * only that span holds a binding.
     */
    val binding: GamificationRepairSheetBinding get() = _binding!!

    /**
     * Scoped to this fragment, so it survives configuration changes while the sheet stays open.
     */
    val viewModel: AnalyticsViewModel by viewModels()

    /**
     * Lazy, so the arguments are read once; requireArguments throws if the sheet was created
     * without any, and a missing flag counts as cancelable.
     */
    private val isSheetCancelable: Boolean by lazy {
        requireArguments().getBoolean(ARG_CANCELABLE, true)
    }

    /** True when the sheet was opened cancelable; its buttons then just close it. */
    fun shouldBeCancelable(): Boolean = isSheetCancelable

    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * The sheet expands fully each time it is shown, instead of stopping at its peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = GamificationRepairSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenTracker.onScreenShown("GamificationRepairBottomSheet")

        // A sheet opened non-cancelable ignores back presses and outside taps, so it can close
        // only through the view model's states or events.
        isCancelable = isSheetCancelable
        dialog?.setCanceledOnTouchOutside(isSheetCancelable)

        binding.buttonRepair.setOnClickListener { viewModel.onRepairClick() }
        binding.buttonNotNow.setOnClickListener { viewModel.onNotNowClick() }

        // Size the image to the sheet width, capped at 480dp, once the root is laid out.
        binding.layoutGamificationRepairRoot.doOnLayout { repairRoot ->
            val width = repairRoot.width
            val density = resources.displayMetrics.density
            // With a width of 1080 px and a density of 2.75, the cap is 1320 px, so maxWidth is
            // 1080. A zero width or density yields 0 instead.
            val maxWidth = if (width > 0 && density > 0f) {
                minOf(width, (density * 480f).roundToInt())
            } else {
                0
            }
            binding.imageRepair.applyTooltip(TooltipSpecs.compact, maxWidth, false)
        }

        viewModel.uiState.observe(viewLifecycleOwner, ::render)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.selectedStage.observe(viewLifecycleOwner, ::handleSelectionChange)

        // Without a preview phase, the real init runs. PreviewPhase.valueOf throws
        // IllegalArgumentException for a name that is not one of its entries. Missing ints read as
        // 0 and missing booleans as false.
        val args = requireArguments()
        val previewPhase = args.getString(ARG_PREVIEW_PHASE)
        if (previewPhase != null) {
            viewModel.initPreview(
                PreviewPhase.valueOf(previewPhase),
                args.getInt(ARG_DAYS),
                args.getBoolean(ARG_IS_FREE),
                args.getInt(ARG_PRICE),
                args.getInt(ARG_AMOUNT),
                CelebrationItem.fromName(args.getString(ARG_STAGE)),
            )
            // Returning here keeps a preview sheet from also running the normal init.
            return
        }

        viewModel.init(
            days = args.getInt(ARG_DAYS),
            isFree = args.getBoolean(ARG_IS_FREE),
            price = args.getInt(ARG_PRICE),
            amount = args.getInt(ARG_AMOUNT),
            celebrationItem = CelebrationItem.fromName(args.getString(ARG_STAGE)),
        )
    }

    /**
     * Each state sets only the views it needs, so any view it leaves alone keeps what the previous
     * state drew.
     */
    private fun render(state: GamificationResult) {
        when (state) {
            is Offer -> {
                binding.textTitle.text = getString(R.string.repair_title)
                binding.textPrice.text =
                    if (state.free) {
                        getString(R.string.repair_free_price)
                    } else {
                        getString(R.string.repair_price_format, state.price.toString())
                    }
                binding.buttonRepair.text = getString(R.string.repair_heal)
                binding.buttonRepair.isEnabled = true
                binding.buttonNotNow.isVisible = true
                binding.buttonNotNow.isClickable = true
                binding.buttonNotNow.text = getString(R.string.repair_not_now)
            }

            is StreakProcessing -> {
                // Processing keeps the previous title and price and the not-now button visible,
                // but disables repair and makes not-now unclickable.
                binding.buttonRepair.text = getString(R.string.repair_processing_tap)
                binding.buttonRepair.isEnabled = false
                binding.buttonNotNow.isClickable = false
            }

            is SuccessResult -> {
                binding.textTitle.text = getString(R.string.repair_done_title)
                binding.textPrice.text =
                    getString(R.string.repair_remaining_hearts, state.water.toString())
                binding.buttonRepair.text = getString(R.string.common_ok)
                binding.buttonRepair.isEnabled = true
                binding.buttonNotNow.isVisible = false
            }

            is FailedResult -> {
                binding.textTitle.text = getString(R.string.repair_failed_title)
                binding.buttonRepair.text = getString(R.string.common_ok)
                binding.buttonRepair.isEnabled = true
                binding.buttonNotNow.isVisible = false
            }

            is RepairNoneState -> {
                // Dismisses without throwing even if the fragment's state has already been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun handleSelectionChange(selection: CelebrationItem?) {
        // A null selection leaves the description unchanged.
        val stage = selection ?: return

        // The number of extra days is one less than the stage's position. An item at ordinal 0 or
        // 1 adds nothing, and one at ordinal 3 appends a highlighted suffix for 2 extra days.
        val extraDays = stage.ordinal - 1
        binding.textDescription.text =
            SpannableStringBuilder(getString(R.string.repair_heal_description)).apply {
                if (extraDays > 0) {
                    append(" ")
                    append(
                        formatHighlightedQuantity(
                            R.string.common_quantity_additional_days_format,
                            extraDays
                        )
                    )
                }
            }
    }

    /**
     * Builds the pluralised day count, puts it into the format string, and colours only the first
     * place where it appears.
     */
    private fun formatHighlightedQuantity(@StringRes formatRes: Int, quantity: Int): CharSequence {
        val quantityText = resources.getQuantityString(
            R.plurals.common_days_available,
            quantity,
            quantity
        )
        val context = requireContext()
        val fullText = getString(formatRes, quantityText)
        val start = fullText.indexOf(quantityText)
        // If the formatted text does not contain the count word for word, the text is returned
        // without any colour.
        if (start < 0) return fullText

        // If the count is 6 characters long and starts at index 5, the span covers 5 up to 11.
        // Exclusive bounds keep text inserted at either edge from being coloured.
        return SpannableString(fullText).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_primary_normal)),
                start,
                start + quantityText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Both flags stay false when the sheet is closed by cancelling or by RepairNoneState, so the
     * host sees neither a repair nor a lesson request.
     */
    private var repaired = false
    // Reported to the host through the fragment result on dismiss.
    var goToLesson = false

    /**
     * Each event sets its flag before dismissing, so the value is already in place when onDismiss
     * builds the result.
     */
    private fun handleEvent(event: RepairEvent) {
        when (event) {
            RepairEvent.Success -> {
                repaired = true
                dismissAllowingStateLoss()
            }

            RepairEvent.GoToLesson -> {
                goToLesson = true
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Published before super.onDismiss, on every dismissal including a cancel, under a fixed
        // key that the host must listen for.
        setFragmentResult(
            "gamification_repair_result",
            bundleOf(
                "repaired" to repaired,
                "go_to_lesson" to goToLesson,
            )
        )
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Dropping the binding here matches the view lifecycle; the observers registered with
        // viewLifecycleOwner stop at the same point.
        ScreenTracker.onScreenHidden("GamificationRepairBottomSheet")
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys are read in onViewCreated and by isSheetCancelable, so whoever builds the
         * sheet must supply its arguments under exactly these names.
         */
        private const val ARG_PREVIEW_PHASE = "preview_phase"
        private const val ARG_DAYS = "days"
        private const val ARG_IS_FREE = "free"
        private const val ARG_PRICE = "price"
        private const val ARG_STAGE = "stage"
        private const val ARG_AMOUNT = "water"
        private const val ARG_CANCELABLE = "cancelable"
    }
}
