package app.ads4

import app.billing.PurchaseData
import app.premium.IapViewModel
import kotlinx.coroutines.delay

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (the else branch: retries IapViewModel.handlePurchaseVerified(purchase) every 10 s for up to 15 minutes), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class PurchaseVerifyRetryTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            else -> {
                val viewModel = receiver as IapViewModel
                val purchase = argument as PurchaseData
                var elapsed = 0L
                // Verification is retried every 10 seconds for up to 900,000 ms (15 minutes), at
                // most 90 attempts. The first attempt comes only after the first 10-second wait.
                while (elapsed < 900000L) {
                    kotlinx.coroutines.delay(10000L)
                    elapsed += 10000L
                    val done = viewModel.handlePurchaseVerified(purchase)
                    if (done) break
                }
                Unit
            }
        }
    }
}
