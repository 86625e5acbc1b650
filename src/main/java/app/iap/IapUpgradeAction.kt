/*
 * Runs one of the upgrade sheet's button actions on IapUpgradeBottomSheet, chosen by caseId on
 * each invoke. Most cases log an analytics event tagged with the sheet's analyticsSource, then
 * start a purchase, a bank transfer, the voucher sheet or a purchase restore. The purchase and
 * transfer taps are first offered to redeemVoucher, labelled with where the tap came from.
 */
package app.iap

import androidx.lifecycle.viewModelScope
import app.upgrade.RestoreSource
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import kotlinx.coroutines.launch

class IapUpgradeAction(
    private val fragment: IapUpgradeBottomSheet,
    private val caseId: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            0 -> {
                val c1 = fragment
                // When redeemVoucher returns true the tap counts as a voucher redemption, so
                // neither the transfer event nor the bank transfer runs.
                if (!c1.redeemVoucher("transfer")) {
                    c1.analytics.tracker.trackEventWithParams("iap_upgrade_transfer_click", mapOf("source" to c1.analyticsSource))
                    c1.startBankTransfer()
                }
            }
            1 -> {
                val c1 = fragment
                c1.analytics.tracker.trackEventWithParams("iap_upgrade_voucher_click", mapOf("source" to c1.analyticsSource))
                c1.showVoucherSheet(null, true)
            }
            2 -> {
                val c1 = fragment
                c1.analytics.tracker.trackEventWithParams("iap_upgrade_voucher_click", mapOf("source" to c1.analyticsSource))
                c1.showVoucherSheet(null, true)
            }
            3 -> {
                val c1 = fragment
                c1.analytics.tracker.trackEventWithParams("iap_upgrade_restore_click", emptyMap<String, Any>())
                c1.upgradeViewModel.restorePurchases(RestoreSource.USER_RESTORE)
            }
            // kinds 4, 5 and 6 (voucher sign-in sheet, voucher dismiss, pending purchase apply) moved to app.iap.IapVoucherSheetAction (only the moved app.iap.IapUpgradeSheetObserver creates them).
            7 -> {
                fragment.pendingRequest = null
            }
            8 -> {
                val c1 = fragment
                c1.showLoading()
                val upgradeViewModel = c1.upgradeViewModel
                // Any earlier offer load is cancelled before a new one starts, so loadJob always
                // holds the latest loadOffers job. Launching it in viewModelScope ties the job to
                // the view model rather than to the fragment.
                upgradeViewModel.loadJob?.cancel()
                upgradeViewModel.loadJob = upgradeViewModel.viewModelScope.launch {
                    upgradeViewModel.loadOffers()
                }
            }
            9 -> {
                val c1 = fragment
                if (!c1.redeemVoucher("cta")) {
                    // When nothing is selected, the product id and plan name fall back to empty
                    // strings, so the event is still logged.
                    val k = Pair("product_id", c1.binding!!.packageTab.getSelectedProduct()?.productId ?: "")
                    val s1 = c1.upgradeViewModel.selectedPlanState.value?.name ?: ""
                    c1.analytics.tracker.trackEventWithParams("iap_upgrade_cta_click", mapOf(k, Pair("plan", s1), Pair("source", c1.analyticsSource), Pair("button_text_type", c1.buttonTextType)))
                    c1.startPurchase()
                }
            }
            10 -> {
                val c1 = fragment
                if (!c1.redeemVoucher("drawer")) {
                    val k = Pair("product_id", c1.binding!!.packageTab.getSelectedProduct()?.productId ?: "")
                    val s1 = c1.upgradeViewModel.selectedPlanState.value?.name ?: ""
                    c1.analytics.tracker.trackEventWithParams("iap_upgrade_buy_click", mapOf(k, Pair("plan", s1), Pair("source", c1.analyticsSource)))
                    c1.startPurchase()
                }
            }
            else -> {
                // Any other caseId, including 4, 5 and 6, repeats case 0: a transfer tap that
                // tries the voucher first.
                val c1 = fragment
                if (!c1.redeemVoucher("transfer")) {
                    c1.analytics.tracker.trackEventWithParams("iap_upgrade_transfer_click", mapOf("source" to c1.analyticsSource))
                    c1.startBankTransfer()
                }
            }
        }
    }
}
