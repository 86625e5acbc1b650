package purchases

import purchaseevents.PurchaseKind

/** Classifies a purchase by its Play Billing product type ("subs" / "inapp"). */
object PurchaseClassifier {
    @JvmStatic
    fun classify(productId: String, productType: String): PurchaseKind =
        when (productType) {
            "subs" -> PurchaseKind.SUBSCRIPTION
            "inapp" -> PurchaseKind.ONE_TIME
            else -> PurchaseKind.UNKNOWN
        }
}
