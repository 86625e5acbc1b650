/*
 * Immutable value holding an order's id, SKU, amount, currency and promo code.
 */
package ecosystem.gift

data class EcosystemGiftOrder(
    val orderId: String,
    val productSku: String,
    val amountMicros: Long,
    val currency: String,
    val promoCode: String
)
