package purchasetracking

import purchaseevents.PurchaseKind

/** A purchase as it is reported once. */
data class PurchaseEvent(
    val kind: PurchaseKind,
    val productId: String,
    val purchaseTime: Long,
    val orderId: String?,
    val purchaseToken: String?,
)

/** Builds the purchase event that SavedStateStore.trackPurchase sends. */
object PurchaseEventFactory {
    @JvmStatic
    fun create(
        kind: PurchaseKind,
        productId: String,
        purchaseTime: Long,
        orderId: String?,
        purchaseToken: String?,
    ): PurchaseEvent? = PurchaseEvent(kind, productId, purchaseTime, orderId, purchaseToken)
}
