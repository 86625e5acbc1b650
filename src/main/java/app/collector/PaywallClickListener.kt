/*
 * Handles the three paywall buttons, chosen by kind: close, purchase and more offers. Close and
 * more offers record a CTA on the paywall view model and send it a one-shot event. Purchase checks
 * that nothing is in progress and a product is selected. It then decides whether the tap is
 * ignored, needs login first, or starts billing straight away.
 */
package app.collector

import android.view.View

import app.iap.bank.SheetLauncher

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity

import belmeria.MoreOffersAction
import belmeria.PaywallCloseAction
import belmeria.PurchaseOutcome

class PaywallClickListener(
    val activity: BelmeRiaPaywallActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val c1 = activity
        when (kind) {
            0 -> {
                val viewModel = c1.paywallViewModel
                val ctx = viewModel.context
                if (ctx != null) {
                    // Tracking needs a context, but the close event is sent even without one.
                    viewModel.analytics.trackPaywallCta(ctx, "paywall", "close")
                }
                // trySend does not suspend and its result is discarded, so the event is dropped if
                // the channel cannot take it.
                viewModel._events.trySend(PaywallCloseAction)
            }

            1 -> {
                // A null progress value counts as idle; only an explicit true blocks a second
                // purchase.
                if (c1.notebookViewModel.purchaseInProgress.value != true) {
                    c1.notebookViewModel.resetPurchaseResult()
                    val product = c1.billingViewModel.selectedProduct.value
                    if (product != null) {
                        val viewModel = c1.paywallViewModel
                        val ctx = viewModel.context
                        // Both IGNORED cases skip the CTA tracking, so only taps that can go ahead
                        // are counted.
                        val outcome = if (ctx == null) {
                            PurchaseOutcome.IGNORED
                        } else if (!viewModel.state.value.isPurchaseAvailable) {
                            PurchaseOutcome.IGNORED
                        } else {
                            viewModel.analytics.trackPaywallCta(ctx, "paywall", "purchase")
                            if (!c1.notebookViewModel.iapConfigRepository.isSignedIn()) PurchaseOutcome.LOGIN else PurchaseOutcome.PURCHASE
                        }
                        when (outcome) {
                            PurchaseOutcome.IGNORED -> {}
                            PurchaseOutcome.LOGIN -> {
                                SheetLauncher.showIapLoginRequired(
                                    c1.supportFragmentManager,
                                    {
                                        c1.analytics.logger.logEvent("purchase_initiated", c1.buildCheckoutParams(product))
                                        c1.notebookViewModel.purchase(c1, product)
                                    },
                                    c1.paywallSource,
                                    null,
                                    null
                                )
                            }

                            PurchaseOutcome.PURCHASE -> {
                                c1.analytics.logger.logEvent("purchase_initiated", c1.buildCheckoutParams(product))
                                c1.notebookViewModel.purchase(c1, product)
                            }
                        }
                    }
                }
            }

            else -> {
                val viewModel = c1.paywallViewModel
                val ctx = viewModel.context
                // Unlike close, both tracking and the more-offers event need a context.
                if (ctx != null) {
                    viewModel.analytics.trackPaywallCta(ctx, "paywall", "more_offers")
                    viewModel._events.trySend(MoreOffersAction)
                }
            }
        }
    }
}
