/*
 * Handles the paywall dialog's three click targets, chosen by action: 0 dismisses, 1 buys the
 * product selected in the dialog's view model, and any other value opens the platinum upgrade
 * sheet and then dismisses. The buy path reads the shared view model's purchasing flag and logs
 * analytics before purchasing. It may first go through a login-required sheet whose callback makes
 * the same purchase call.
 */
package app.lessons

import android.view.View
import app.iap.bank.SheetLauncher
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import vocab.notebook.dialog.ActionDispatcher

class PaywallClickListener(
    val fragment: DravoVexPaywallDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // Close button
                fragment.dismiss()
            }
            1 -> { // Primary: Buy Now
                // Taps are ignored while the shared purchasing flag is true; a null flag does not
                // block.
                if (fragment.sharedViewModel.isPurchasingAlias.value == true) return
                fragment.sharedViewModel.checkDiscountEligibility()
                val product = fragment.viewModel.selectedProduct.value
                if (product != null) {
                    val activity = fragment.activity
                    if (activity != null) {
                        fragment.analytics.tracker.trackEventWithParams("platinum_paywall_buynow_click", fragment.paywallEventParams())
                        // With auto-renew on and no signed-in user, the purchase runs only from
                        // the login sheet's callback and this method returns. Otherwise the same
                        // event and purchase call run right away below.
                        if (fragment.iapConfigRepository.isAutoRenewEnabled() && !fragment.iapConfigRepository.isSignedIn()) {
                            SheetLauncher.showIapLoginRequired(fragment.childFragmentManager, {
                                fragment.analytics.tracker.trackEventWithParams("purchase_initiated", DravoVexPaywallDialog.purchaseEventParams(product))
                                fragment.sharedViewModel.purchase(activity, product)
                            }, "ultimate_lesson", null, null)
                            return
                        }
                        fragment.analytics.tracker.trackEventWithParams("purchase_initiated", DravoVexPaywallDialog.purchaseEventParams(product))
                        fragment.sharedViewModel.purchase(activity, product)
                    }
                }
            }
            else -> { // Secondary: More Promotion
                fragment.analytics.tracker.trackEventWithParams("platinum_paywall_more_promotion_click", fragment.paywallEventParams())
                val sheetShown = UiHelpers2.showIapUpgradeSheet(
                    fragment.requireActivity().supportFragmentManager,
                    FrameTier.PLATINUM,
                    { fragment.dismissState.active = true },
                    "ultimate_lesson",
                )
                // The active flag is set both here, when the sheet reports it was shown, and from
                // the callback passed above, before the dialog dismisses.
                if (sheetShown) {
                    fragment.dismissState.active = true
                }
                fragment.dismiss()
            }
        }
    }
}
