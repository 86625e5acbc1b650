package app.quiz.ui

import android.app.AlarmManager
import android.content.Context
import app.premium.IapViewModel
import app.premium.PurchaseErrorInfo
import audio.DebugLogger
import billing.PurchaseStage
import billing.PurchaseState
import billing.PurchaseUpdate

/**
 * Kind 19 of app.quiz.ui.CallbackDispatcher (an IapViewModel's billing purchase update) and its
 * processPurchaseUpdate, moved here: nothing in the tree constructs app.quiz.ui.CallbackDispatcher with
 * kind 19 (created kinds: 6, 8, 9, 10). The lines are as they stood there.
 */
class IapPurchaseUpdateHandler(
    val target: Any?,
    val kind: Int = 19
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            19 -> {
                processPurchaseUpdate(arg as PurchaseUpdate)
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }

    /**
     * Handles a billing purchase update: logs it, then completes purchased items,
     * reports pending ones, treats codes 0 and 1 as a cancel, or records a billing error.
     */
    private fun processPurchaseUpdate(update: PurchaseUpdate) {
        val vm = target as IapViewModel
        val responseCode = update.responseCode
        val debugMessage = update.debugMessage
        val purchases = update.purchases
        // Both lists are taken from the same update once, so logging and branching see the same
        // counts.
        val purchasedSnapshot = purchases.filter { it.purchaseState == PurchaseState.PURCHASED }
        DebugLogger.log(
            "TXN",
            "→ ${vm.debugTag} nhận code=$responseCode purchased=${purchasedSnapshot.size} total=${purchases.size}"
        )
        val pendingSnapshot = purchases.filter { it.purchaseState == PurchaseState.PENDING }
        val isNavigating = vm.isPurchasing
        // Purchased items take precedence. In a mixed update the pending ones are neither reported
        // nor scheduled.
        if (purchasedSnapshot.isNotEmpty()) {
            vm.reminderJob?.cancel()
            vm.reminderJob = null
            vm.lastPurchaseInfo.value = null
            val intentFactory = vm.reminderIntentFactory
            val service = intentFactory.context.getSystemService(Context.ALARM_SERVICE)
            val reminderManager = service as? AlarmManager
            if (reminderManager != null) {
                // Reminder alarms use request indexes 0 and 1. Each cancel is isolated, so one
                // failure neither skips the other nor blocks completing the purchase.
                for (index in 0 until 2) {
                    try {
                        reminderManager.cancel(intentFactory.pendingIntent(index))
                    } catch (e: Exception) {
                    }
                }
            }
            purchasedSnapshot.forEach { vm.onPurchaseUpdated(it) }
        } else if (pendingSnapshot.isNotEmpty()) {
            pendingSnapshot.forEach { purchase ->
                vm.emitPurchaseEvent(
                    PurchaseStage.PURCHASE_PENDING,
                    purchase
                )
            }
            // A pending purchase also sends the iap_purchase_cancelled event and clears the
            // purchasing flag. Reminders come from the first pending item only.
            vm.analytics.tracker.track("iap_purchase_cancelled", null)
            isNavigating.value = false
            vm.scheduleReminders(pendingSnapshot.first())
        } else if (responseCode == 0 || responseCode == 1) {
            isNavigating.value = false
            vm.analytics.tracker.track("iap_purchase_cancelled", null)
        } else {
            // Every other code keeps error details for later and reports a billing error tied to
            // the selected product.
            vm.pendingPurchaseFlow = PurchaseErrorInfo(
                responseCode = responseCode,
                errorType = "billing",
                message = debugMessage,
                userId = vm.userIdString
            )
            vm.logDebugMessage(
                "BILLING_FLOW: product=${vm.selectedProduct.value?.productId}, responseCode=$responseCode, message=$debugMessage"
            )
            vm.emitPurchaseEvent(
                PurchaseStage.BILLING_ERROR,
                null,
                debugMessage,
                responseCode,
                productId = vm.selectedProduct.value?.productId
            )
            isNavigating.value = false
            vm.pendingPurchaseEvent.value = false
        }
    }
}
