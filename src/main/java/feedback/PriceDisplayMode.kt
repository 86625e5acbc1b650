package feedback

/** What the line under a plan's price shows: the monthly price, "lifetime", or nothing. */
enum class PriceDisplayMode {
    PER_MONTH,
    LIFETIME,
    HIDDEN,
}
