/*
 * Reacts to purchase outcomes and purchasing-state changes for the paywall dialog, chosen by
 * action. Action 0 handles a final result. On success it marks a pending premium trophy in
 * preferences, logs completion and posts AdsRemovedEvent on the default EventBus. It then clears
 * the selected product, shows either a post-purchase login sync sheet or the ecosystem gift sheet,
 * and dismisses. On failure it logs error details and clears the selection. Any other action
 * enables or disables the purchase button.
 */
package app.lessons

import android.content.Context
import admob.AdsRemovedEvent
import app.iap.bank.SheetLauncher
import billing.SubscriptionUtils
import com.bumptech.glide.UiHelpers2
import org.greenrobot.eventbus.EventBus

class PurchaseResultCallback(
    val fragment: DravoVexPaywallDialog,
    val action: Int
) : (Boolean?) -> Unit {

    override fun invoke(isSuccess: Boolean?) {
        when (action) {
            0 -> { // Purchase result
                // A null result returns at once: nothing is logged and the selected product stays
                // set.
                isSuccess ?: return
                val product = fragment.viewModel.selectedProduct.value
                if (isSuccess) {
                    fragment.context?.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)?.let { SubscriptionUtils.setPremiumTrophyPending(it) }
                    product?.let { fragment.analytics.tracker.trackEventWithParams("purchase_completed", DravoVexPaywallDialog.purchaseEventParams(it)) }
                    EventBus.getDefault().post(AdsRemovedEvent())
                    fragment.sharedViewModel.clearSelectedProduct()
                    // A pending restore result leads to the login sync sheet; without one, the
                    // gift sheet call gets the view model's consume function instead.
                    val iapFlow = fragment.sharedViewModel.consumePendingRestoreResult()
                    if (iapFlow != null) {
                        SheetLauncher.showPostPurchaseLoginSync(fragment.requireActivity().supportFragmentManager, iapFlow)
                    } else {
                        UiHelpers2.showEcosystemGiftSheetIfAllowed(fragment.requireActivity().supportFragmentManager, fragment.sharedViewModel::consumeEcosystemGiftSheet)
                    }
                    fragment.dismiss()
                } else {
                    product?.let {
                        val authResult = fragment.sharedViewModel.lastPurchaseError
                        // Missing error fields default to "unknown" for error_type and to empty
                        // strings for error_code and user_id. They are merged into the product's
                        // purchase params.
                        fragment.analytics.tracker.trackEventWithParams(
                            "purchase_failed",
                            DravoVexPaywallDialog.purchaseEventParams(it) + mapOf(
                                "error_type" to (authResult?.errorType ?: "unknown"),
                                "error_code" to (authResult?.responseCode?.toString() ?: ""),
                                "user_id" to (authResult?.userId ?: "")
                            )
                        )
                    }
                    fragment.sharedViewModel.clearSelectedProduct()
                }
            }
            else -> { // Purchasing state
                // Here the value means "processing": true disables the button at half alpha, false
                // restores full alpha; null throws on the non-null assertion.
                val processing = isSuccess!!
                fragment.binding?.btnPurchase?.isEnabled = !processing
                fragment.binding?.btnPurchase?.alpha = if (processing) 0.5f else 1.0f
            }
        }
    }
}
