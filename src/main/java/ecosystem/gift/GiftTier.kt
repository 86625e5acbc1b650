package ecosystem.gift

/**
 * The paid plan that an ecosystem gift comes with.
 */
enum class GiftTier {
    PREMIUM,
    PLATINUM,
}
