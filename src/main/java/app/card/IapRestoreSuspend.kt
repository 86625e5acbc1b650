package app.card

import androidx.lifecycle.viewModelScope
import app.billing.RestoreEvent
import app.premium.EmptyState
import result.FailedState
import app.premium.IapViewModel
import app.premium.PendingState
import app.premium.RestoredState
import app.purchase.IapRepositoryImpl
import app.purchase.pending.PendingPurchaseSource
import app.tasks.AppTaskLambda
import kotlinx.coroutines.launch

/**
 * Moved from OfferViewSuspend kind 9 (its else branch): restored an IapViewModel's store purchases and
 * reported what was found (restored, pending, empty, failed). Nothing in the tree creates OfferViewSuspend
 * with an IapViewModel (constructor (IapViewModel, Boolean)); the one (this, 9) call, in
 * EventBlackFridayTalkFragment, passes the fragment and matches no constructor. The lines are as they
 * stood there.
 */
class IapRestoreSuspend(
    private val argument: Any?,
    val flag: Boolean,
) {
    // --- case 9: restore purchases and report what was found ---
    private suspend fun runIapRestore() {
        val viewModel = argument as IapViewModel
        val restoreState = viewModel.restoreState
        try {
            val purchases = viewModel.purchaseSource.restorePurchases()
            val restored = purchases.firstOrNull()
            // Only the first restored purchase is handed to the task.
            if (restored != null) {
                viewModel.viewModelScope.launch(block = AppTaskLambda(viewModel, restored, 4))
            }
            viewModel.resetSelection()
            viewModel.refreshEntitlements()
            viewModel.products.refresh()
            // Without flag, nothing is published or tracked, even on failure.
            if (!flag) {
                return
            }
            val pendingSource = viewModel.purchaseRepository.pendingSource as PendingPurchaseSource
            val pending = (pendingSource.repository as IapRepositoryImpl).queryPendingPurchases()
            if (restored != null) {
                // The restored count is taken from all purchases, while the tracked count comes
                // from pending ones.
                restoreState.value = RestoredState(purchases.size)
                viewModel.trackRestore(RestoreEvent.RESTORE_FOUND, restored, purchaseCount = pending.size)
                return
            }
            // Pending purchases are reported only when nothing was restored.
            if (pending.isNotEmpty()) {
                restoreState.value = PendingState
                viewModel.trackRestore(RestoreEvent.PURCHASE_PENDING, pending.first(), purchaseCount = pending.size)
                return
            }
            restoreState.value = EmptyState
            viewModel.trackRestore(RestoreEvent.RESTORE_EMPTY, purchaseCount = 0)
        } catch (e: Exception) {
            // Exceptions are swallowed when flag is false.
            if (flag) {
                restoreState.value = FailedState
                viewModel.trackRestore(RestoreEvent.RESTORE_FAILED, errorMessage = e.message)
            }
        }
    }
}
