/*
 * Shows a full-screen bottom sheet with bank transfer details for buying an in-app plan. It reads
 * the plan list and transfer config from a shared IapViewModel, builds a plan selector when there
 * are two or more plans, and fills the price and transfer note for the selected plan. When the
 * config calls for a generated bill, it starts that request on the view model's scope. A QR image
 * is then loaded into the sheet. Three LiveData observers, all tied to the view lifecycle, feed
 * later changes back into the same view-state and price helpers.
 */
package app.iap.bank

import logging.LogHelper
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.analytics.AnalyticsTracker
import app.support2.SystemInfoHelper
import app.premium.IapViewModel
import app.util2.ColorCompat
import app.events.persistence.GraphHelpers
import app.dialog4.DialogGuard
import app.dialogs2.BottomSheetShowListener
import app.dispatch5.TaggedListener
import app.dispatch10.ImageLoadListener
import app.ads4.DalbeNexSuspendLambda
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.coroutines.CoroutineLauncher
import billing.BankTransferConfig
import billing.FrameTier
import billing.IapProduct
import tls.CompatUtils
import fonts.FontLoader
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import android.support.v4.media.session.ShapeBackgrounds
import java.text.NumberFormat
import javax.inject.Inject

/**
 * Hilt injects the fields marked with Inject before they are used in onViewCreated, and the view
 * model is shared through viewModels().
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class IapBankTransferBottomSheet : Hilt_IapBankTransferBottomSheet() {

    /**
     * Index into plans, so it is only meaningful while plans is non-empty. selectedPlan turns an
     * out-of-range index into null instead of throwing.
     */
    var selectedPlanIndex: Int = 0
    var _binding: BankTransferSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Callbacks that can arrive outside
     * that window check _binding instead.
     */
    val binding get() = _binding!!
    @Inject lateinit var systemInfoHelper: SystemInfoHelper
    @Inject lateinit var analytics: AnalyticsTracker
    val viewModel: IapViewModel by viewModels()

    /** Loaded plans */
    var plans: List<IapProduct> = emptyList()

    var lastCopiedText: String = ""
    /** Times the QR was retried since it last loaded. */
    var retryCount = 0
    /**
     * Set back to 0 each time showViewState enters LOADING.
     */
    var pendingLoads = 0
    var hasPlatinumAccess = false
    val planButtons = mutableListOf<TextButton>()

    val selectedPlan: IapProduct?
        get() = plans.getOrNull(selectedPlanIndex)

    override fun getTheme(): Int = R.style.ShapeTopRoundedFull

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Lets the window draw under the status and navigation bars. Both bars are made
        // transparent, and the system window's navigation icons are re-themed to match.
        dialog.setOnShowListener(BottomSheetShowListener(6))

        dialog.window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            addFlags(FLAG_LAYOUT_NO_LIMITS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            GraphHelpers.setLightStatusBar(this, false)
        }
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return BankTransferSheetBinding.inflate(inflater, container, false).apply {
            _binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogGuard.addTag("IapBankTransferBottomSheet")
        // Missing values are logged as defaults: an empty product id, auto_active false and a 0
        // discount, so the event always has all three keys.
        analytics.tracker.trackEventWithParams(
            "iap_bank_transfer_scr_view", mapOf(
                "product_id" to (arguments?.getString("product_id") ?: ""),
                "auto_active" to (viewModel.voucherEventLiveAlias.value?.autoActive ?: false),
                "bank_discount_pct" to (viewModel.voucherEventLiveAlias.value?.bankDiscountPercent ?: 0),
            )
        )
        // The window draws under the status bar because of FLAG_LAYOUT_NO_LIMITS, so the footer is
        // pushed down by the status bar height to keep it clear.
        binding.footerLayout.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)
        binding.avatarButton.setOnClickAction(BankTransferClickAction(this, 3))
        binding.closeButton.setOnClickAction(BankTransferClickAction(this, 4))
        binding.bankInfoOne.setOnCopyClickListener { copyToClipboard(binding.bankInfoOne.value); logFieldCopyClick("account_number") }
        binding.bankInfoThree.setOnCopyClickListener { copyToClipboard(binding.bankInfoThree.value); logFieldCopyClick("amount") }
        binding.bankInfoTwo.setOnCopyClickListener { copyToClipboard(binding.bankInfoTwo.value); logFieldCopyClick("bank_name") }
        binding.bankInfoFour.setOnCopyClickListener { copyToClipboard(binding.bankInfoFour.value); logFieldCopyClick("note") }

        binding.subtitleButton.setOnClickAction(BankTransferClickAction(this, 0))
        binding.titleButton.setOnClickAction(BankTransferClickAction(this, 1))

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // before _binding is cleared.
        viewModel.voucherEventLiveAlias.observe(viewLifecycleOwner, Observer { BankTransferObserver(this, 0).invoke(it) })
        viewModel.guestSyncLiveAlias.observe(viewLifecycleOwner, Observer { BankTransferObserver(this, 1).invoke(it) })
        viewModel.billingStateLiveAlias.observe(viewLifecycleOwner, Observer { BankTransferObserver(this, 2).invoke(it) })

        // A missing tier counts as PREMIUM here and in every other tier check in this class, so
        // the header, the note and needsVirtualBill agree.
        val selectedTier = viewModel.selectedPlanState.value ?: FrameTier.PREMIUM
        binding.headerText.text = getString(
            if (selectedTier == FrameTier.PLATINUM) R.string.buy_gem_guide_platinum_message
            else R.string.buy_gem_guide_premium_message
        )

        // Build plan selector dynamically
        plans = viewModel.availableProductsAlias.value ?: emptyList()
        // Plans are read once from the current LiveData value. If product_id is missing or matches
        // no plan, indexOfFirst gives -1 and the first plan is chosen. For example, [A, B, C] with
        // product_id "B" selects index 1.
        val targetPid = arguments?.getString("product_id")
        val initialIndex = plans.indexOfFirst { it.productId == targetPid }.takeIf { it >= 0 } ?: 0
        selectedPlanIndex = initialIndex

        // Clearing both the container and planButtons keeps them in step, so
        // updatePlanButtonStyles can map each button index to a plan index.
        binding.footerButton.removeAllViews()
        planButtons.clear()

        // Chỉ hiện nút chọn gói khi có ≥2 gói
        if (plans.size >= 2) {
            binding.footerButton.visibility = View.VISIBLE
            val heightPx = resources.getDimensionPixelSize(R.dimen.size_training_close_border)
            val robotoMedium = FontLoader.load(R.font.roboto_medium, requireContext())
            val textSizePx = resources.getDimensionPixelSize(R.dimen.rs_main_textSizeLarge).toFloat()

            plans.forEachIndexed { index, plan ->
                val button = TextButton(requireContext()).apply {
                    // A width of 0 with weight 1 gives every plan button an equal share of the
                    // row.
                    layoutParams = LinearLayout.LayoutParams(
                        0, heightPx, 1f
                    )
                    gravity = Gravity.CENTER
                    text = plan.getPeriodLabel(requireContext())
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                    includeFontPadding = false
                    typeface = robotoMedium
                    setOnClickAction(TaggedListener(this@IapBankTransferBottomSheet, index, 26))
                }
                binding.footerButton.addView(button)
                planButtons.add(button)
            }
            updatePlanButtonStyles()
        } else {
            binding.footerButton.visibility = View.GONE
        }

        // Runs even when plans is empty. It then returns without changing the price text.
        updateRemainingSlots()

        // Chỉ fetch Virtual Bill khi cần tạo QR
        val config = viewModel.voucherEventLiveAlias.value
        // On the bill path, the method returns before the transfer note and the CONTENT state are
        // set here.
        if (config != null && needsVirtualBill(config)) {
            fetchVirtualBill()
            return
        }
        showBankTransferInfo()
        showViewState(ViewState.CONTENT)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        DialogGuard.removeTag("IapBankTransferBottomSheet")
        // Passing null to removeCallbacks removes every pending callback and message posted to the
        // QR view.
        binding.shareButton.removeCallbacks(null)
        _binding = null
        // Resets the view model's billing state when the sheet's view goes away.
        viewModel.billingStateLive.value = null
    }

    /**
     * Returns true only when autoActive is on and the user is not a Platinum-tier user with
     * Platinum access. For example, autoActive with tier PLATINUM and hasPlatinumAccess false
     * gives true, while autoActive off always gives false.
     */
    fun needsVirtualBill(config: BankTransferConfig): Boolean {
        if (config.autoActive) {
            val tier = viewModel.selectedPlanState.value ?: FrameTier.PREMIUM
            if (tier != FrameTier.PLATINUM || !hasPlatinumAccess) {
                return true
            }
        }
        return false
    }

    fun setProgressVisible(visible: Boolean) {
        val b = _binding ?: return
        b.secondProgress.setVisibleOrGone(visible)
    }

    /**
     * CONTENT and LOADING both keep the content layout visible, and LOADING adds the spinner on
     * top. ERROR shows only the detail layout.
     */
    fun showViewState(state: ViewState) {
        binding.contentLayout.setVisibleOrGone(state == ViewState.CONTENT || state == ViewState.LOADING)
        binding.firstProgress.setVisibleOrGone(state == ViewState.LOADING)
        binding.detailLayout.setVisibleOrGone(state == ViewState.ERROR)
        if (state == ViewState.LOADING) {
            binding.noteButton.visibility = View.GONE
            binding.bankButton.visibility = View.GONE
            // Clearing the Glide target removes any old QR image and cancels its load before a new
            // one starts.
            Glide.with(this).clear(binding.shareButton)
            pendingLoads = 0
        }
    }

    /**
     * Turns on the small progress indicator before the request. Handling the load result is left
     * to ImageLoadListener.
     */
    fun loadQrImage(qrUrl: String) {
        // binding có thể đã null sau onDestroyView
        if (_binding == null) return
        setProgressVisible(true)

        @Suppress("UNCHECKED_CAST")
        val listener = ImageLoadListener(1, this, qrUrl) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>
        Glide.with(this).load(qrUrl).listener(listener).into(binding.shareButton)
    }

    /**
     * Repeats the needsVirtualBill check so that any caller gets the same gating. It then stops if
     * there is no selected plan, if the plan is free through a code, or if the catalog is
     * simulated.
     */
    fun fetchVirtualBill() {
        val config = viewModel.voucherEventLiveAlias.value ?: return
        if (!needsVirtualBill(config)) return
        val plan = selectedPlan ?: return
        // The discount comes from the config, so the amount sent matches the discounted price
        // shown by updateRemainingSlots.
        val finalPrice = plan.discountedPriceMicros(config.bankDiscountPercent)

        // Không tạo QR ngân hàng khi gói đang miễn phí bằng mã
        if (viewModel.isFreeByDiscount(plan.productId)) {
            LogHelper.log(4, "fetchVirtualBill: ${plan.productId} đang miễn phí bằng mã — không tạo QR (BR-09)", "IapBillingDebug")
            return
        }
        // Không tạo QR thật cho danh sách gói giả
        if (viewModel.freePlanCatalog?.simulated == true) {
            LogHelper.log(4, "fetchVirtualBill: ${plan.productId} thuộc danh sách gói giả — không tạo QR thật", "IapBillingDebug")
            return
        }
        // Launched on the view model's scope rather than the fragment's.
        CoroutineLauncher.launch(
            viewModel.viewModelScope, null,
            { DalbeNexSuspendLambda(9, viewModel, plan.productId, finalPrice).invokeSuspend() }, 3
        )
    }

    fun updatePlanButtonStyles() {
        val ctx = requireContext()
        val density = ctx.resources.displayMetrics.density
        // A radius far larger than any button height rounds the ends fully.
        val cornerPx = 1000f * density // pill shape

        // One background drawable is built per call and given only to the selected button. Other
        // buttons get no background and a different text color.
        val selectedBg = ShapeBackgrounds.rectangle(
            ctx, R.color.IdentiText1,
            cornerRadius = cornerPx
        )

        planButtons.forEachIndexed { idx, button ->
            val isSelected = idx == selectedPlanIndex
            button.background = if (isSelected) selectedBg else null
            button.setTextColor(if (isSelected) Color.WHITE else ColorCompat.getColor(ctx, R.color.IdentiBackground2))
        }
    }

    /**
     * Builds the transfer note as "LearnApp - <email> - <Premium|Platinum> - <period label>", with
     * " - <code>" added when a voucher code is applied. The code is trimmed, and a blank code is
     * left out. With no user, the email part is empty.
     */
    fun showBankTransferInfo() {
        val plan = selectedPlan ?: return
        val user = AppPreferences.getInstance().getUser()
        val userEmail = user?.email ?: ""
        val planLabel = plan.getPeriodLabel(requireContext())
        val selectedTier = viewModel.selectedPlanState.value ?: FrameTier.PREMIUM
        val trimmedCode = viewModel.appliedVoucherLiveAlias.value?.code?.trim()
        val baseContent = "LearnApp - $userEmail - ${if (selectedTier == FrameTier.PLATINUM) "Platinum" else "Premium"} - $planLabel"
        val fullContent = if (trimmedCode.isNullOrEmpty()) baseContent
        else "$baseContent - $trimmedCode"
        binding.bankInfoFour.value = fullContent
    }

    fun updateRemainingSlots() {
        val plan = selectedPlan ?: return
        val config = viewModel.voucherEventLiveAlias.value
        val discountPct = config?.bankDiscountPercent ?: 0

        // With a positive discount, the body shows the discounted price with the currency code.
        // The confirm text shows the difference between the full price and that discounted price.
        // The full price is priceAmountMicros divided by 1_000_000, using integer division.
        if (discountPct > 0) {
            val finalPriceDisplay = plan.discountedPriceMicros(discountPct)
            val fp = NumberFormat.getNumberInstance()
                binding.bodyText.text = "${fp.format(finalPriceDisplay)} ${plan.priceCurrencyCode}"

            val freeWeeks = (plan.priceAmountMicros / 1_000_000 - finalPriceDisplay)
            // Differences of 1000 or more are shortened by integer division. For example, 25500
            // becomes "25k" and 800 stays "800".
            val freeWeeksDisplay = if (freeWeeks >= 1000) "${freeWeeks / 1000}k" else fp.format(freeWeeks)
            binding.confirmButton.text = getString(R.string.you_will_get_free, freeWeeksDisplay)
            binding.confirmButton.visibility = View.VISIBLE
        } else {
            binding.bodyText.text = plan.formattedPrice
            binding.confirmButton.visibility = View.GONE
        }
    }

    fun copyToClipboard(text: String) {
        // Returns without copying when the fragment is detached, because there is no context to
        // get the clipboard or show the toast.
        val context = context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is empty. Only the text is meant to be pasted.
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.copied_success, Toast.LENGTH_SHORT).show()
    }

    fun logFieldCopyClick(fieldName: String) {
        analytics.tracker.trackEventWithParams("iap_bank_field_copy_click", mapOf("field_name" to fieldName))
    }
}

/** What the bank transfer sheet shows: the transfer details, a loading state, or an error. */
enum class ViewState {
    CONTENT,
    LOADING,
    ERROR,
}
