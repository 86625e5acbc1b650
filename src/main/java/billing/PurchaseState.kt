package billing

/**
 * State of a store purchase.
 */
enum class PurchaseState {
    UNSPECIFIED,
    PURCHASED,
    PENDING,
}
