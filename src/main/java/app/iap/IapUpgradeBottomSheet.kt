package app.iap

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.blackfriday.PlanTier
import app.iap.bank.IapBankTransferBottomSheet
import app.premium.IapViewModel
import billing.BackOfferOffer
import billing.FrameTier
import billing.ProductIds
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import app.iap.bank.VoucherStatus
import billing.PaymentRemindOffer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import paywall.model.PaywallViewModel
import paywall.model.PlatinumTouchpointPaywallUi
import javax.inject.Inject
import entities.AppliedVoucher
import requests.VoucherRequest
import app.iap.bank.VoucherDialog
import voucher.PurchaseDialogs

/**
 * The upgrade paywall sheet: plan tabs (PREMIUM / PLATINUM), the package list, the feature
 * table and a bottom drawer with the buy button. Shown under the tag "IapUpgradeBottomSheet".
 *
 * Arguments: initial_plan, analytics_source, aff_code, debug_voucher_code, debug_voucher_apply,
 * debug_redeem_step, debug_redeem_select, debug_redeem_recheck, auto_checkout_sku,
 * debug_initial_tab.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class IapUpgradeBottomSheet : Hilt_IapUpgradeBottomSheet() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    /** Set in onCreateView and cleared in onDestroyView. */
    var binding: IapUpgradeSheetBinding? = null

    val upgradeViewModel: IapViewModel by viewModels()
    val checkoutViewModel: PaywallViewModel by viewModels()

    /** Called once when the sheet goes away, whatever the reason. */
    var onDismissCallback: (() -> Unit)? = null
    /** Called after a purchase completes while the sheet is shown. */
    var onPurchaseCallback: (() -> Unit)? = null

    /** Read once from the arguments; cleared when applied, so it is applied at most once. */
    var debugVoucherCode: String? = null
    var debugVoucherApply: Boolean = true
    var debugRedeemStep: String? = null

    /** True while the bottom drawer is shown (the package tab has scrolled out of view). */
    var isDrawerVisible: Boolean = false
    /** False once an empty package list hides the drawer for good. */
    var visibilityDone: Boolean = true
    /** A redeem confirmation is waiting to start once its sheet is shown. */
    var hasActiveOffer: Boolean = false
    /** The purchase request waiting for the user's answer in the upgrade offer dialog. */
    var pendingRequest: Any? = null
    /** The upgrade offer dialog while it is shown. */
    var upgradeDialog: android.app.Dialog? = null
    /** The last platinum touchpoint state drawn; banner visibility is redone only on a change. */
    var initialTab: PlatinumTouchpointPaywallUi = PlatinumTouchpointPaywallUi.DEFAULT
    /** Text type of the CTA, sent with the CTA click event. */
    var buttonTextType: String = "button_upgrade_package_price"
    /** Deepest scroll position reached, in percent of the scrollable height. */
    private var maxScrollPercent: Int = 0

    val analyticsSource: String
        get() = arguments?.getString("analytics_source") ?: "unknown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (savedInstanceState == null && args != null) {
            debugVoucherCode = args.getString("debug_voucher_code")
            debugVoucherApply = args.getBoolean("debug_voucher_apply", true)
            debugRedeemStep = args.getString("debug_redeem_step")
        }
    }

    /** Opens expanded, as the other upgrade sheets (bank transfer, voucher) do, so its packages are in sight. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = IapUpgradeSheetBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.packageTab.onBuyClick = { IapUpgradeAction(this, 9).invoke() }
        b.packageTab.onTransferClick = { IapUpgradeAction(this, 0).invoke() }
        b.packageTab.onVoucherClick = { IapUpgradeAction(this, 1).invoke() }
        b.bottomDrawer.onBuyClick = { IapUpgradeAction(this, 10).invoke() }
        b.bottomDrawer.onTransferClick = { IapUpgradeAction(this, 0).invoke() }
        b.bottomDrawer.onVoucherClick = { IapUpgradeAction(this, 2).invoke() }
        b.btnRestore.onClick = { IapUpgradeAction(this, 3).invoke() }
        // The banner collapses while it has no items.
        upgradeViewModel.bannerItems.observe(viewLifecycleOwner) { items -> b.homePremiumBanner.updateBanners(items) }
        // A plan tab loads its plan's packages; a tapped package is bought (IapPurchaseCollector's
        // package kind). The cards are the store's products of the plans that ProductIds lists.
        b.packageTab.onPlanChanged = { plan ->
            upgradeViewModel.selectPlan(plan)
            upgradeViewModel.userTier.value?.let { updatePurchasedVisibility(it) }
        }
        b.packageTab.onPackageSelected = { product -> IapPurchaseCollector(this, 28).invoke(product) }
        upgradeViewModel.availableProducts.observe(viewLifecycleOwner) { products ->
            val listed = ProductIds.prePlanProductIds + ProductIds.platinumProductIds
            b.packageTab.setLoading(false)
            b.packageTab.setPackages(products.filter { it.productId in listed })
            updateBuyButtonState()
        }
        // The voucher sheet shows the answer to the code it sent: applied (a package made free or
        // a discount) or not valid.
        upgradeViewModel.appliedVoucher.observe(viewLifecycleOwner) { voucher ->
            if (voucher == null) return@observe
            b.packageTab.setFreeProducts(voucher.freeProducts)
            val message = getString(if (voucher.freeProducts.isNotEmpty()) 2131955399 else 2131952933)
            (childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as? VoucherDialog)?.showStatus(VoucherStatus.SUCCESS, message)
        }
        upgradeViewModel.voucherError.observe(viewLifecycleOwner) { error ->
            if (error == null) return@observe
            (childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as? VoucherDialog)?.showStatus(VoucherStatus.INVALID, getString(2131952931))
        }
        // A learner who owns the plan sees it owned (kind 20's card, updatePurchasedVisibility as the
        // tier observer kind 19 calls it) instead of its packages; the drawer dims while a purchase runs (kind 2).
        upgradeViewModel.purchasedInfo.observe(viewLifecycleOwner) { IapPurchaseCollector(this, 20).invoke(it) }
        upgradeViewModel.userTier.observe(viewLifecycleOwner) { tier -> tier?.let { updatePurchasedVisibility(it) } }
        upgradeViewModel.isPurchasing.observe(viewLifecycleOwner) { IapPurchaseCollector(this, 2).invoke(it) }
        // A restore shows its result once: a toast when it found a plan, an alert when it found none (kind 14).
        upgradeViewModel.restoreState.observe(viewLifecycleOwner) { IapPurchaseCollector(this, 14).invoke(it) }
        b.scrollView.setOnScrollChangeListener { v: androidx.core.widget.NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            IapDrawerCallbacks(this, 0).onScrollChanged(v, 0, scrollY)
            updateStickyHeader()
        }
        // The platinum touchpoint state of the paywall is drawn while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            ViewLifecycleCollector(this@IapUpgradeBottomSheet, 1).run()
        }
        updateBuyButtonState()
        viewLifecycleOwner.lifecycleScope.launch {
            initPaywallState(this@IapUpgradeBottomSheet, null)
        }
        // The package that opened the sheet (auto_checkout_sku: the Black Friday offer's claim)
        // is bought once it is among the loaded packages; the argument is removed before the
        // purchase starts, so a later package list cannot start a second one.
        arguments?.getString("auto_checkout_sku")?.takeIf { it.isNotBlank() }?.let { sku ->
            viewLifecycleOwner.lifecycleScope.launch {
                val product = upgradeViewModel.products.first { list -> list.any { it.productId == sku } }
                    .first { it.productId == sku }
                arguments?.remove("auto_checkout_sku")
                upgradeViewModel.selectProduct(product)
                upgradeViewModel.purchase(requireActivity(), product)
            }
        }
        // A purchase that did not go through is reported, cleared and told, so the sheet stays
        // open for another try.
        upgradeViewModel.purchaseResult.observe(viewLifecycleOwner) { purchased ->
            if (purchased == false) {
                val error = upgradeViewModel.lastPurchaseError
                analytics.tracker.trackEventWithParams(
                    "purchase_failed",
                    mapOf(
                        "product_id" to (upgradeViewModel.selectedProduct.value?.productId ?: ""),
                        "plan" to (upgradeViewModel.selectedPlanState.value?.name ?: ""),
                        "source" to analyticsSource,
                        "error_type" to (error?.errorType ?: "unknown"),
                        "error_code" to (error?.responseCode?.toString() ?: ""),
                        "user_id" to (error?.userId ?: ""),
                    )
                )
                upgradeViewModel.clearPurchaseResult()
                // The app's payment result dialog for a purchase that was not made (type 0).
                activity?.let { GlobalHelper.showDialogPaymentResult(it, 0) }
            }
        }
    }

    /** Draws one platinum touchpoint state; see EventStateCollector. */
    fun applyPlatinumTouchpointUi(ui: PlatinumTouchpointPaywallUi) {
        val b = binding ?: return
        val changed = ui.showPlatinumBanner != initialTab.showPlatinumBanner
        initialTab = ui
        if (changed) {
            b.premiumBackground.visibility = if (ui.showPlatinumBanner) View.VISIBLE else View.GONE
            b.homePremiumBanner.visibility = if (ui.showPlatinumBanner) View.GONE else View.VISIBLE
        }
        b.packageTab.setPlatinumTouchpointUi(ui)
        b.bottomDrawer.platinumTouchpointUi = ui
    }

    /**
     * A PLATINUM user has every plan; a PREMIUM user has only PREMIUM; a free or unknown tier has
     * none.
     */
    fun hasAccess(tier: PlanTier?, plan: FrameTier): Boolean = when (tier) {
        PlanTier.PLATINUM -> true
        PlanTier.PREMIUM -> plan == FrameTier.PREMIUM
        else -> false
    }

    /** The buy buttons are enabled only while a package is selected. */
    fun updateBuyButtonState() {
        val b = binding ?: return
        val hasSelection = b.packageTab.getSelectedProduct() != null
        b.bottomDrawer.isEnabled = hasSelection
        b.bottomDrawer.alpha = if (hasSelection) 1.0f else 0.5f
    }

    /** Shows the purchased card instead of the package list when the tier already has the plan. */
    fun updatePurchasedVisibility(tier: PlanTier) {
        val b = binding ?: return
        val plan = upgradeViewModel.selectedPlanState.value ?: FrameTier.PREMIUM
        val purchased = hasAccess(tier, plan)
        b.packageTab.setPurchased(purchased)
        if (purchased) {
            isDrawerVisible = false
            b.bottomDrawer.visibility = View.GONE
        }
    }

    /** The drawer shows once the package tab has scrolled above the top of the scroll view. */
    fun updateStickyHeader() {
        val b = binding ?: return
        if (!visibilityDone || b.packageTab.purchased || !b.packageTab.getHasProducts()) return
        val rect = Rect()
        b.packageTab.getDrawingRect(rect)
        b.scrollView.offsetDescendantRectToMyCoords(b.packageTab, rect)
        val show = rect.bottom < b.scrollView.scrollY
        if (show != isDrawerVisible) {
            isDrawerVisible = show
            b.bottomDrawer.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /** Deepest scroll position so far, 0..100. */
    fun scrollDepth(): Int {
        val b = binding ?: return maxScrollPercent
        val range = b.content.height - b.scrollView.height
        if (range > 0) {
            val percent = (b.scrollView.scrollY * 100 / range).coerceIn(0, 100)
            if (percent > maxScrollPercent) maxScrollPercent = percent
        }
        return maxScrollPercent
    }

    /** Starts the store purchase of the selected package. */
    fun startPurchase() {
        val product = binding?.packageTab?.getSelectedProduct() ?: return
        val activity = activity ?: return
        upgradeViewModel.purchase(activity, product)
    }

    /** Opens the bank transfer sheet for the selected package. */
    fun startBankTransfer() {
        if (!isAdded) return
        val fm = parentFragmentManager
        if (fm.isStateSaved || fm.findFragmentByTag("IapBankTransferBottomSheet") != null) return
        val sheet = IapBankTransferBottomSheet()
        sheet.arguments = Bundle().apply {
            putString("analytics_source", analyticsSource)
            putString("product_id", binding?.packageTab?.getSelectedProduct()?.productId)
        }
        sheet.show(fm, "IapBankTransferBottomSheet")
    }

    /** Closes the sheet; [source] tells how ("back", "button"). */
    fun onCloseClick(source: String) {
        analytics.tracker.trackEventWithParams("iap_upgrade_close", mapOf("source" to analyticsSource, "close_by" to source))
        if (isAdded) dismissAllowingStateLoss()
    }

    /** Shows the package list as loading until the offers arrive. */
    fun showLoading() {
        binding?.packageTab?.setLoading(true)
    }

    /**
     * When the applied voucher makes the selected package free, the package is redeemed with the
     * voucher instead of bought: the redeem is requested and true is returned, so the caller
     * does not start a store purchase. Otherwise returns false. [source] names the clicked
     * control for analytics.
     */
    fun redeemVoucher(source: String): Boolean {
        val product = binding?.packageTab?.getSelectedProduct() ?: return false
        val voucher = voucherState() ?: return false
        if (product.productId !in voucher.freeProducts) return false
        analytics.tracker.trackEventWithParams(
            "iap_voucher_redeem_click",
            mapOf("source" to analyticsSource, "click_source" to source, "product_id" to product.productId, "voucher_code" to voucher.code)
        )
        // The confirm effect that follows starts the redeem once this flag is seen.
        hasActiveOffer = true
        upgradeViewModel.applyVoucher(VoucherRequest(voucher.code, true, false))
        return true
    }

    /** The drawer's redeem button: redeems when the voucher covers the package, else buys it. */
    fun redeemVoucherButton(source: String) {
        if (!redeemVoucher(source)) startPurchase()
    }

    /** The voucher currently applied to the packages, or null. */
    fun voucherState(): AppliedVoucher? = upgradeViewModel.appliedVoucher.value

    /** Opens the voucher input sheet, prefilled with [code]; [apply] submits it right away. */
    fun showVoucherSheet(code: String?, apply: Boolean) {
        if (!isAdded) return
        val fm = childFragmentManager
        if (fm.isStateSaved || fm.findFragmentByTag("IapVoucherBottomSheet") != null) return
        val sheet = VoucherDialog()
        sheet.voucherCode = code ?: ""
        sheet.pendingCode = code
        sheet.autoApply = apply
        // A submitted code is applied by the sheet's observer 26 (onVoucherCodeSubmitted).
        sheet.applyCallback = IapPurchaseCollector(this, 26)
        sheet.show(fm, "IapVoucherBottomSheet")
    }

    /** Dismisses the redeem confirmation sheet if it is shown. */
    fun dismissVoucherConfirm() {
        if (!isAdded) return
        (childFragmentManager.findFragmentByTag("VoucherRedeemConfirmBottomSheet") as? androidx.fragment.app.DialogFragment)
            ?.dismissAllowingStateLoss()
    }

    /** Shows the purchase success dialog for [plan] over the activity. */
    fun showPurchaseResult(plan: FrameTier) {
        val activity = activity ?: return
        PurchaseDialogs.showPurchaseSuccess(activity.supportFragmentManager, plan)
    }

    /**
     * The plan the sheet opens on: [requested] if given, else the debug_initial_tab argument,
     * else initial_plan, else PREMIUM.
     */
    suspend fun resolveInitialPlan(requested: FrameTier?): FrameTier {
        val args = arguments
        val name = requested?.name ?: args?.getString("debug_initial_tab") ?: args?.getString("initial_plan")
        return FrameTier.values().firstOrNull { it.name == name } ?: FrameTier.PREMIUM
    }

    fun trackSaleOffer(eventName: String, offer: BackOfferOffer) {
        analytics.tracker.trackEventWithParams(
            eventName,
            mapOf("source" to analyticsSource, "percent" to offer.popupPercent, "duration_minutes" to offer.durationMinutes)
        )
    }

    fun trackPaymentRemind(eventName: String, offer: PaymentRemindOffer) {
        analytics.tracker.trackEventWithParams(
            eventName,
            mapOf("source" to analyticsSource, "percent" to offer.salePercent, "pay_now_starts_purchase" to offer.payNowStartsPurchase)
        )
    }

    override fun onDestroyView() {
        upgradeDialog?.dismiss()
        upgradeDialog = null
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = onDismissCallback
        onDismissCallback = null
        callback?.invoke()
    }

    companion object {
        const val TAG = "IapUpgradeBottomSheet"

        /** Opens the sheet on its initial plan: the tab and the view model both select it. */
        @JvmStatic
        suspend fun initPaywallState(sheet: IapUpgradeBottomSheet, requested: FrameTier?) {
            val plan = sheet.resolveInitialPlan(requested)
            sheet.binding?.packageTab?.setPlan(plan, false)
            sheet.upgradeViewModel.selectPlan(plan)
        }
    }
}
