package ecosystem.gift

/**
 * A product that qualifies for the ecosystem gift: its plan and whether it never expires.
 */
data class ProductInfo(
    val tier: ProductTier,
    val isForever: Boolean,
)
