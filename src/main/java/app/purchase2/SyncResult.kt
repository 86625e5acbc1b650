/*
 * Outcome of a purchase sync: whether it was attempted, whether it succeeded, and any pending
 * sync.
 */
package app.purchase2

import billing.PendingPurchaseSync

data class SyncResult(
    val attempted: Boolean,
    val synced: Boolean,
    val pending: PendingPurchaseSync?
)
