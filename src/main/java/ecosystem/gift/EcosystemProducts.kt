package ecosystem.gift

import billing.ProductIds

object EcosystemProducts {
    /**
     * Maps an IAP product id to its tier and whether it is a forever product.
     *
     * A product qualifies when:
     * - [ProductIds.isForeverProduct] is true for it, or
     * - it contains any id in [premiumProductIds] (case-sensitive).
     *
     * Returns null for blank or unknown product ids.
     */
    fun parseProduct(productId: String): ProductInfo? {
        // Only trimmed, case kept. "HEYJ_PRE12MONTHS" qualifies only if isForeverProduct accepts
        // it, because the list below is matched case-sensitively.
        val normalized = productId.trim()
        if (normalized.isEmpty()) return null

        val isForever = ProductIds.isForeverProduct(normalized)
        // A substring match, so "heyj_pre12months_promo" qualifies as well.
        val isPremiumProduct = premiumProductIds.any { eligible ->
            normalized.contains(eligible, ignoreCase = false)
        }
        if (!isForever && !isPremiumProduct) return null

        // The tier comes only from isPlatinumProduct. Being listed in premiumProductIds does not
        // decide it.
        val isPlatinum = ProductIds.isPlatinumProduct(normalized)
        val tier = if (isPlatinum) ProductTier.PLATINUM else ProductTier.PREMIUM

        // isForever is true only through isForeverProduct, never through premiumProductIds.
        return ProductInfo(tier, isForever)
    }

    /**
     * Trims and lowercases a product id; null when nothing is left.
     */
    fun normalizeProductId(raw: String?): String? = raw?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }

    /**
     * Entries are lowercase, which matches the output of normalizeProductId.
     */
    val premiumProductIds = listOf(
        "heyj_pre12months",
        "heyj_platinum12m"
    )

    val platinumFeatures = listOf(
        ProductFeature.ROADMAP,
        ProductFeature.HIRA_KATA_JLPT,
        ProductFeature.DUBBED_VIDEOS,
        ProductFeature.NO_ADS_OFFLINE
    )

    val premiumFeatures = listOf(
        ProductFeature.ROADMAP,
        ProductFeature.LESSON_PLUS,
        ProductFeature.PRONUNCIATION,
        ProductFeature.NO_ADS_OFFLINE
    )
}
