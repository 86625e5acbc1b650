/*
 * Handles taps on paywall sheet buttons: actionId 0 dismisses the sheet, and any other value runs
 * the buy flow. That flow reads the sheet's product, its purchase state and the IAP repository,
 * and reduces them to a PurchaseAction. It then either opens a login-required sheet whose callback
 * starts the purchase, or logs purchase_initiated and purchases directly.
 */
package app.dialog3

import android.view.View
import app.iap.bank.SheetLauncher
import app.lessons.PurchaseAction
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

class PaywallButtonClickListener(
    private val fragment: PaywallBottomSheet,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                val product = fragment.product
                val isPurchasing = fragment.viewModel.isPurchasing.value == true
                // This runs on every buy tap, including taps that are later ignored.
                fragment.viewModel.checkDiscountEligibility()
                val isAutoRenewEnabled = fragment.iapConfigRepository.isAutoRenewEnabled()
                val isSignedIn = fragment.iapConfigRepository.isSignedIn()

                val action = when {
                    // A purchase already in flight or a missing product gives IGNORE, so repeated
                    // taps do nothing.
                    isPurchasing || product == null -> PurchaseAction.IGNORE
                    // Login is demanded only when auto-renew is on and the user is not signed in.
                    isAutoRenewEnabled && !isSignedIn -> PurchaseAction.REQUIRE_LOGIN
                    else -> PurchaseAction.PURCHASE
                }
                if (action != PurchaseAction.IGNORE && product != null) {
                    // Without an attached activity the tap ends before any analytics event is
                    // sent.
                    val activity = fragment.activity ?: return
                    AnalyticsManager.getInstance().trackEvent(null, "paywall_buynow_click")
                    if (action == PurchaseAction.REQUIRE_LOGIN) {
                        SheetLauncher.showIapLoginRequired(
                            fragment.childFragmentManager,
                            { fragment.viewModel.purchase(activity, product) },
                            "paywall",
                            null,
                            null
                        )
                    } else {
                        fragment.analytics.tracker.trackEventWithParams(
                            "purchase_initiated",
                            PaywallBottomSheet.buildParams(product)
                        )
                        fragment.viewModel.purchase(activity, product)
                    }
                }
            }
        }
    }
}
