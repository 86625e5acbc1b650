/*
 * Reacts to a nullable Boolean purchase signal for the paywall activity, with the role chosen by
 * kind. Kind 0 mirrors the signal into the paywall state's isPurchasing flag. Any other kind
 * treats the signal as a purchase result: it logs, notifies and clears it on success or failure.
 * On success it then either hands a guest to the login-sync sheet or dismisses the paywall. Both
 * branches read the selected product and the last error from the activity's view models.
 */
package app.collector

import app.events.PurchaseEvent
import app.iap.bank.SheetLauncher

import billing.FrameTier
import billing.SubscriptionUtils

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity

import kotlinx.coroutines.flow.update

class PaywallCallback(
    val activity: BelmeRiaPaywallActivity,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Always returns Unit; the result lies only in the side effects on the activity's view models.
     */
    override operator fun invoke(arg: Any?): Any? {
        val a = Unit
        val c = activity
        val active = arg as Boolean?
        when (kind) {
            0 -> {
                val viewModel = c.paywallViewModel
                // A null signal counts as not purchasing, the same as false.
                val purchasing = active == true
                viewModel._state.update { it.copy(isPurchasing = purchasing) }
                return a
            }

            else -> {
                // A null signal means there is no result yet, so nothing is logged or cleared.
                if (active != null) {
                    val product = c.billingViewModel.selectedProduct.value
                    if (active) {
                        val sharedPreferences = c.getSharedPreferences("com.belmevex.heyjapan", 0)
                        SubscriptionUtils.setPremiumTrophyPending(sharedPreferences)
                        if (product != null) {
                            c.analytics.logger.logEvent("purchase_completed", c.buildCheckoutParams(product))
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(PurchaseEvent())
                        c.notebookViewModel.clearPurchaseResult()
                        // A guest's purchase is synced to an account after login; the sheet is told the plan.
                        val loginSync = if (!c.notebookViewModel.iapConfigRepository.isSignedIn()) product?.plan == FrameTier.PLATINUM else null
                        if (loginSync != null) {
                            val viewModel = c.paywallViewModel
                            // The awaiting-login flag goes into savedStateHandle, so it survives
                            // process recreation while the sheet is open.
                            viewModel.savedStateHandle.set("vocab_notebook_paywall_awaiting_login_sync", true)
                            viewModel._state.update { it.copy(purchaseCompleted = true) }
                            SheetLauncher.showPostPurchaseLoginSync(c.supportFragmentManager, loginSync)
                            // The false argument watches only fragments directly in this manager,
                            // not their children.
                            c.supportFragmentManager.registerFragmentLifecycleCallbacks(BelmeRiaFragmentCallbacks(c, 1), false)
                        } else {
                            c.paywallViewModel.dismiss()
                        }
                    } else {
                        if (product != null) {
                            val error = c.notebookViewModel.lastPurchaseError
                            val logger = c.analytics.logger
                            val params = c.buildCheckoutParams(product)
                            // Missing error details fall back to "unknown" for the type and empty
                            // strings for the code and user id, so every key is always sent.
                            logger.logEvent(
                                "purchase_failed",
                                params + mapOf(
                                    "error_type" to (error?.errorType ?: "unknown"),
                                    "error_code" to (error?.responseCode?.toString() ?: ""),
                                    "user_id" to (error?.userId ?: "")
                                )
                            )
                        }
                        c.notebookViewModel.clearPurchaseResult()
                        c.paywallViewModel
                    }
                }
                return a
            }
        }
    }
}
