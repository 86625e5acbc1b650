package ecosystem.gift

/**
 * The plan that a purchased product belongs to.
 */
enum class ProductTier {
    PREMIUM,
    PLATINUM,
}
