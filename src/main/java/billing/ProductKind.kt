package billing

/**
 * How a product is sold: once for life, or as a renewing subscription.
 */
enum class ProductKind {
    ONE_TIME,
    SUBSCRIPTION,
}
