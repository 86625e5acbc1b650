package sync

import billing.PendingPurchaseSync

/**
 * Outcome of syncing the purchase kept while signed out: [attempted] is false when none was
 * stored; [purchase] is the stored purchase that was sent.
 */
data class PendingSyncResult(
    val attempted: Boolean,
    val succeeded: Boolean,
    val purchase: PendingPurchaseSync?,
)
