package entities

/**
 * A voucher accepted for the upgrade packages: [discounts] maps a product id to its discount in
 * percent; [freeProducts] holds the product ids the voucher makes free (100 percent).
 */
data class AppliedVoucher(
    val code: String,
    val discounts: Map<String, Int>,
    val freeProducts: Set<String>,
) {
    /** The discount for [productId], matched on its normalized id; 0 when none. */
    fun discountFor(productId: String): Int =
        discounts[productId] ?: discounts[billing.ProductMapping.normalizeProductId(productId)] ?: 0
}
