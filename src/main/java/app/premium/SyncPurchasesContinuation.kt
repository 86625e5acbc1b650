/*
 * Extension functions on IapViewModel observe the billing and account flows, refresh premium
 * status and reminders, and reconcile stored purchases with the order kept in _lastPurchaseInfo.
 * When syncPurchases finds that order among the purchases, it settles it: it cancels the pending
 * job, clears the stored info, cancels the reminder alarms and then calls onPurchaseUpdated.
 * Otherwise it forwards a newly seen pending purchase.
 */
package app.premium

import android.app.AlarmManager
import billing.IapPurchaseInfo
import billing.PurchaseFinder
import billing.PurchaseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

// Never returns: collecting a state flow only ends by cancellation.
suspend fun IapViewModel.collectBillingState(): Nothing {
    billingManager.state.collect(IapCollector(this, 0))
}

suspend fun IapViewModel.refreshPremiumStatusTask() {
    refreshPremiumStatus()
}

suspend fun IapViewModel.observeAccount() {
    accountRepository.accountFlow()
        .catch { }
        .flowOn(Dispatchers.IO)
        .collect(IapCollector(this, 1))
}

suspend fun IapViewModel.syncHomeReminder() {
    updateReminder("home_sync_reminder")
}

suspend fun IapViewModel.loadPremiumAvailable() {
    val available = withContext(ioDispatcher) { checkPremiumAvailable() }
    _isPremiumAvailable.value = available
}

suspend fun IapViewModel.syncPurchases()
{
    val purchases: List<IapPurchaseInfo> = try {
        billingDataSource.repository.getPurchases()
    } catch (e: Exception) {
        // If fetching purchases fails, the view model's state is left untouched.
        return
    }
    val awaiting = _lastPurchaseInfo.value

    val matched = awaiting?.let { pending ->
        PurchaseFinder.findById(pending.id, purchases)
    }

    if (matched != null) {
        pendingJob?.cancel(null)
        pendingJob = null
        _lastPurchaseInfo.value = null

        // The purchase went through, so the pending-order reminders are no longer needed.
        val factory = reminderIntentFactory
        val alarmManager = factory.context.getSystemService("alarm") as? AlarmManager
        if (alarmManager != null) {
            // Cancels the alarms the factory builds for indices 0 and 1, ignoring any failure for
            // each one.
            for (i in 0 until 2) {
                try {
                    alarmManager.cancel(factory.create(i))
                } catch (e: Exception) {
                }
            }
        }
        onPurchaseUpdated(matched)
    } else {
        val pending = purchases.firstOrNull { it.state == PurchaseState.PENDING }
        // Forwards the pending purchase only when its id differs from the stored order's, so the
        // same pending purchase is not forwarded again.
        if (pending != null && _lastPurchaseInfo.value?.id != pending.id) {
            forwardPending(pending)
        }
    }
}
