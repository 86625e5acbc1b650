package purchasestore

import purchasetracking.PurchaseEvent

/** Receives reported purchase events. */
interface PurchaseSink {
    fun send(event: PurchaseEvent)
}
