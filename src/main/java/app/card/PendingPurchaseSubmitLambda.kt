package app.card

import app.ads2.PurchaseSyncHandler
import app.remote.ServerClock
import app.storage.PurchaseCache
import billing.PendingPurchaseSync

/**
 * Case 2 of the R8-merged app.card.NotebookRequestLambda, moved here because nothing in the
 * tree creates it: submits a pending purchase sync to the PurchaseSyncHandler's cache at the
 * server time. [owner] is the PurchaseSyncHandler, [argument] the PendingPurchaseSync. The lines
 * are as they stood there.
 */
class PendingPurchaseSubmitLambda(
  val owner: Any?,
  val argument: Any?,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? = run {
      val source = owner as PurchaseSyncHandler
      val cache = source.cache as PurchaseCache
      val pending = argument as PendingPurchaseSync
      // Items are submitted with the server clock's time, not the device time.
      val now = (source.clock as ServerClock).currentServerTimeMillis()
      cache.submitPendingItems(pending, now)
  }
}
