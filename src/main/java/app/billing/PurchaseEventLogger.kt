package app.billing

import meta.MetaAppEvents

/**
 * Sends a completed Play Billing purchase to Meta as its standard purchase event
 * ("fb_mobile_purchase"): the price in currency units as the value to sum, the currency, the
 * product id and type, and the order.
 */
class PurchaseEventLogger(private val metaEvents: MetaAppEvents) {

    fun logPurchase(
        priceAmountMicros: Long,
        sku: String,
        productType: String?,
        currencyCode: String,
        orderId: String,
        purchaseToken: String,
    ) {
        metaEvents.logEvent(
            "fb_mobile_purchase",
            mapOf(
                "_valueToSum" to priceAmountMicros / 1_000_000.0,
                "fb_currency" to currencyCode,
                "fb_content_id" to sku,
                "fb_content_type" to productType,
                "fb_order_id" to orderId,
                "purchase_token" to purchaseToken,
            ),
        )
    }
}
