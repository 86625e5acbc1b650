package feedback

/**
 * How a package card shows its price: whether the package is free for this user, the original
 * price to strike through (null for none) and the subtitle under the price.
 */
data class PackagePriceInfo(
    val isFree: Boolean,
    val originalPrice: String?,
    val priceDisplayMode: PriceDisplayMode,
)
