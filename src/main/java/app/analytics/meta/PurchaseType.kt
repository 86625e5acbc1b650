package app.analytics.meta

/** Kind of a Platinum purchase for analytics: subscription, lifetime, or not known. */
enum class PurchaseType {
    SUBSCRIPTION,
    LIFETIME,
    UNKNOWN,
}
