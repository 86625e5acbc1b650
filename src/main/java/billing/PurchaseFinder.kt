/*
 * Finds the first purchase whose token matches and whose state is PURCHASED; a matching token in
 * any other state yields null.
 */
package billing

object PurchaseFinder {
    val RETRY_DELAYS_MILLIS = listOf(30 * 60 * 1000L, 12 * 60 * 60 * 1000L)

    fun findPurchased(
        purchaseToken: String,
        purchases: List<IapPurchaseInfo>
    ): IapPurchaseInfo? {

        return purchases.firstOrNull { it.purchaseToken == purchaseToken && it.purchaseState == PurchaseState.PURCHASED }
    }
}
