package app.blackfriday

/** The pricing tiers a test scenario can put the Black Friday offer in; value is the label shown for each. */
enum class PromoPricing(val value: String) {
    BASE_PRICE("Base price"),
    LIFETIME_DISCOUNT("Lifetime discount"),
    LIFETIME_REGULAR("Lifetime regular"),
    SUBSCRIPTION_DISCOUNT("Subscription discount"),
    SUBSCRIPTION_REGULAR("Subscription regular"),
}
