package app.billing

/** Type 0 acknowledges [token]; any other type returns whether that purchase is acknowledged. */
class KeyedLookup(
    val context: BillingClientWrapper,
    val token: String,
    val type: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return if (type != 0) {
            val purchases = context.queryPurchases()
            // Null when no purchase has this token, which fetchAndCache treats as false.
            purchases.find { it.purchaseToken == token }?.isAcknowledged
        } else {
            context.acknowledgePurchase(token)
        }
    }
}
