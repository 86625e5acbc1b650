package app.card

import androidx.lifecycle.ViewModel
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import belmeria.RefreshTrigger
import belmeria.VocabHubViewModel

/**
 * Several coroutine bodies sharing one class; [caseId] selects which one runs.
 */
class OfferViewSuspend(
    val caseId: Int,
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ViewModel, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, false)

    constructor(viewModel: ViewModel, argument: Any?, flag: Boolean, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    constructor(viewModel: ViewModel, flag: Boolean, argument: Any?, caseId: Int) :
        this(caseId, null, viewModel, argument, flag)

    /**
     * Case 9 reads its view model from argument, not receiver.
     */
    constructor(viewModel: IapViewModel, flag: Boolean) :
        this(9, null, null, viewModel, flag)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            // kind 0 moved to app.card.CardEligibilitySuspend (nothing creates it).
            // kind 1 moved to app.card.PlatinumSampleApplySuspend (nothing creates it).
            // kind 2 moved to app.card.VocabFavoriteSuspend (nothing creates it).
            3 -> runHubRefresh()
            // kind 4 moved to app.card.SpeakingSessionSubmitSuspend (nothing creates it).
            // kind 5 moved to app.card.PracticeStreakNudgeSuspend (nothing creates it).
            // kind 6 moved to app.card.UnitResultSaveSuspend (nothing creates it).
            // 9 and any unknown id both fall through to the purchase restore.
            // kind 7 moved to app.card.OfferTimerSuspend (nothing creates it).
            // kind 8 moved to app.card.TalkPlaybackSuspend (nothing creates it).
            else -> runIapRestore()
        }
    }

    // --- case 3: refresh the hub ---
    private suspend fun runHubRefresh() {
        val hub = savedFirst as VocabHubViewModel
        val trigger = receiver as RefreshTrigger
        // A null argument counts as not a pull refresh.
        val isPull = (argument as RefreshTrigger?) == RefreshTrigger.PULL
        hub.refresh(trigger, isPull, flag)
    }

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
