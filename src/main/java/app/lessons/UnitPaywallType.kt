package app.lessons

/** Which offer the unit paywall shows: the default one, the scholarship, or removing ads. */
enum class UnitPaywallType {
    DEFAULT,
    SCHOLARSHIP,
    NO_ADS,
}
