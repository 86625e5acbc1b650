/*
 * Holds one purchase record with no defaults; PurchaseFinder matches these by token and PURCHASED
 * state.
 */
package billing

data class IapPurchaseInfo(
    val purchaseToken: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: PurchaseState,
    val isAcknowledged: Boolean,
    val originalJson: String,
    val orderId: String,
    val accountTag: String
)
