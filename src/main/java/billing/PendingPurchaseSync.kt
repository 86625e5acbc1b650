/*
 * Pairs a product ID and purchase token with a platinum flag.
 */
package billing

data class PendingPurchaseSync(
    val productId: String,
    val purchaseToken: String,
    val isPlatinum: Boolean
)
