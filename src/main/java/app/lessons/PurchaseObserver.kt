/*
 * Reacts to purchase state updates for a paywall dialog by reading and clearing state held in its
 * purchase view model. In mode 0, true records a pending premium trophy, logs completion, posts an
 * ads-removed event, shows a follow-up sheet and dismisses the dialog. False logs failure details,
 * and null is ignored. Other modes only change the lifetime call-to-action button.
 */
package app.lessons

import android.content.Context
import admob.AdsRemovedEvent
import app.iap.bank.SheetLauncher
import app.paywall.PremiumPaywallViewModel
import billing.SubscriptionUtils

/**
 * Observes the purchase result (mode 0) or the purchase-in-progress state (other modes) of a paywall dialog.
 */
class PurchaseObserver(val fragment: BasePaywallDialog<*>, val mode: Int) : (Boolean?) -> Unit {
    override fun invoke(state: Boolean?) {
        when (mode) {
            0 -> {
                if (state != null) {
                    // The selected product is read before either branch clears it, so both
                    // analytics events can still carry its parameters.
                    val value = fragment.purchaseViewModel.selectedProduct.value
                    if (state) {
                        fragment.context?.let { SubscriptionUtils.setPremiumTrophyPending(it.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)) }
                        if (value != null) {
                            val productParams = BasePaywallDialog.buildProductParams(value)
                            fragment.analytics.tracker.logEvent("purchase_completed", productParams)
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(AdsRemovedEvent())
                        fragment.purchaseViewModel.clearSelectedProduct()
                        // A non-null pending restore result sends the user to the login sync sheet
                        // instead of the ecosystem gift sheet.
                        val pendingRestore = fragment.purchaseViewModel.consumePendingRestoreResult()
                        if (pendingRestore != null) {
                            // requireActivity throws IllegalStateException if the dialog is no
                            // longer attached to an activity.
                            SheetLauncher.showPostPurchaseLoginSync(fragment.requireActivity().supportFragmentManager, pendingRestore)
                        } else {
                            com.bumptech.glide.UiHelpers2.showEcosystemGiftSheetIfAllowed(fragment.requireActivity().supportFragmentManager, fragment.purchaseViewModel::consumeEcosystemGiftSheet)
                        }
                        // Both sheets go to the activity's fragment manager, so they can stay on
                        // screen after this dialog is dismissed.
                        fragment.dismiss()
                    } else {
                        if (value != null) {
                            // Missing flow fields become "unknown" for error_type and empty
                            // strings for error_code and user_id.
                            val errorFlow = fragment.purchaseViewModel.pendingPurchaseFlow
                            val productParams = BasePaywallDialog.buildProductParams(value)
                            // Map plus keeps the right-hand value on a duplicate key, so these
                            // three entries override any same-named product parameters.
                            fragment.analytics.tracker.logEvent("purchase_failed", productParams.plus(mapOf(
                                Pair("error_type", errorFlow?.errorType ?: "unknown"),
                                Pair("error_code", errorFlow?.responseCode?.toString() ?: ""),
                                Pair("user_id", errorFlow?.userId ?: "")
                            )))
                        }
                        fragment.purchaseViewModel.clearSelectedProduct()
                    }
                }
            }
            else -> {
                // Dim and disable the purchase button while a purchase is running
                fragment.views?.buttonCtaLifetime?.apply {
                    // In these modes state must be non-null; true disables the button at alpha
                    // 0.5, and false re-enables it at full opacity.
                    isEnabled = !state!!
                    alpha = if (state) 0.5f else 1f
                }
            }
        }
    }
}
