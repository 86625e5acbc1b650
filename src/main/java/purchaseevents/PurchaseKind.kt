package purchaseevents

/** What a purchase is, by its Play Billing product type. */
enum class PurchaseKind {
    SUBSCRIPTION,
    ONE_TIME,
    UNKNOWN,
}
