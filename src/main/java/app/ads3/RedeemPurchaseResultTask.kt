package app.ads3

import app.billing.PurchaseCancelled
import app.billing.PurchaseDeferred
import app.billing.PurchaseError
import app.billing.PurchaseErrorCode
import app.billing.PurchaseException
import app.billing.PurchaseFailure
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import feedback.DurationPatterns
import app.paywall.PostPurchaseScreen
import app.redeem.AlreadyOwnedResult
import app.redeem.DeferredResult
import app.redeem.PurchaseSummary
import app.redeem.RedeemCompleted
import app.voucher2.RedeemState
import app.redeem.RedeemViewModel
import app.redeem.ShowSuccessSheet

/**
 * Stage 5 of app.ads3.SuspendTask (RedeemViewModel's purchase-result handling), moved here: nothing in the tree builds
 * SuspendTask with this stage (its only creator, LessonCacheManager, builds stage 9). The lines are as
 * they stood there.
 */
class RedeemPurchaseResultTask(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    private val stage: Int = 5

    suspend fun run(): Any? = when (stage) {
        5 -> {
            val presenter = receiver as RedeemViewModel
            val redeemState = first as RedeemState
            val redeemResult = second as PurchaseResult
            val gpStatusBeforeDialog = presenter.wasPremium
            // Users who were already premium get NONE. A success then shows no sheet and emits no
            // RedeemCompleted.
            val shouldUnlockFeature = !gpStatusBeforeDialog
            val nextGate = if (gpStatusBeforeDialog) PostPurchaseScreen.NONE else PostPurchaseScreen.PAYWALL_SUCCESS_SHEET

            fun handleSuccess(result: PurchaseSuccess) {
                if (nextGate != PostPurchaseScreen.NONE) {
                    presenter.isProcessing = false
                    presenter.dialogState.k(
                        ShowSuccessSheet(
                            PurchaseSummary(
                                result.purchase.plan,
                                result.purchase.isLifetime,
                                result.purchase.subscriptionPeriod?.let {
                                    // Months come from group 1 of minutesPattern. A null period, a
                                    // non-matching one or a non-numeric group falls back to the
                                    // product's periodMonths.
                                    DurationPatterns.minutesPattern.matchEntire(it)
                                        ?.groupValues
                                        ?.get(1)
                                        ?.toIntOrNull()
                                } ?: redeemState.request.product.periodMonths,
                                result.purchase.expiryTimeUtcSeconds.takeUnless { result.purchase.isLifetime },
                                result.restored,
                            )
                        )
                    )
                    presenter.emitEvent(RedeemCompleted)
                }
            }

            when (redeemResult) {
                is PurchaseSuccess -> handleSuccess(redeemResult)
                PurchaseCancelled -> presenter.handleDialogResult(shouldUnlockFeature, null)
                is PurchaseDeferred -> presenter.handleDialogResult(
                    shouldUnlockFeature,
                    DeferredResult(redeemResult.isPending)
                )

                is PurchaseError -> {
                    // ALREADY_OWNED is passed back as a dialog result with the product, not routed
                    // to error handling.
                    if (redeemResult.code == PurchaseErrorCode.ALREADY_OWNED) {
                        presenter.handleDialogResult(
                            shouldUnlockFeature,
                            AlreadyOwnedResult(redeemState.request.product)
                        )
                    } else {
                        presenter.handleRedeemError(redeemState, redeemResult, shouldUnlockFeature)
                    }
                }

                is PurchaseFailure,
                is PurchaseException,
                -> presenter.handleRedeemError(redeemState, redeemResult, shouldUnlockFeature)
            }
            Unit
        }
        else -> Unit
    }
}
