package app.sale2

/** Kind of sale a discount comes from; NONE when no sale applies. */
enum class SaleCategory {
    NONE,
    AUTO,
    EVENT,
    NEW_USER,
    BACK_OFFER,
    ADS_IN_HOUSE,
    INSTANT_DISCOUNT
}
