package billing

/**
 * Utility for mapping between Play Billing product IDs and package keys.
 */
object ProductMapping {
    /**
     * Product ID to package mapping
     */
    val PRODUCT_PACKAGE_MAP = mapOf(
        // --- Premium (Pre) products ---
        "heyj_pre3months" to "pre3months",
        "heyj_pre6months" to "pre6months",
        "heyj_pre12months" to "pre12months",
        "heyj_preforever" to "preforevermonths",
        // --- Platinum products ---
        "heyj_platinum3months" to "platinum3months",
        "heyj_platinum12months" to "platinum12months",
        // --- Back-offer / upsell products ---
        "heyj_platinum3m_upsell" to "platinum3m_upsell",
        "heyj_platinum12m_upsell" to "platinum12m_upsell"
    )

    /**
     * Build PlayBilling product ID from package key.
     * If productId is already provided, normalize and return it directly.
     */
    fun toProductId(packageKey: String): String? {
        // If packageKey is already a product ID, normalize and return it
        if (lookupPackageKey(packageKey) != null) {
            // Suffixed IDs resolve here: "heyj_pre3months_sale30" returns "heyj_pre3months". A
            // bare key like "pre3months" falls through.
            return normalizeProductId(packageKey)
        }
        // Otherwise, packageKey is actually a package key, find corresponding productId
        return PRODUCT_PACKAGE_MAP.entries.firstOrNull { it.value == packageKey }?.key
    }

    /**
     * Normalize product ID by removing sale and intro suffixes.
     */
    fun normalizeProductId(productId: String): String {
        // Strips every "_sale" followed by digits and every "_intro". A "_sale" with no digits
        // stays, so the map lookup then returns null.
        return productId.replace(Regex("_sale\\d+"), "")
            .replace(Regex("_intro"), "")
    }

    /**
     * Map product ID to package key after normalizing it.
     */
    fun lookupPackageKey(productId: String): String? {
        val normalizedId = normalizeProductId(productId)
        // Unknown or unmapped IDs give null rather than throwing.
        return PRODUCT_PACKAGE_MAP[normalizedId]
    }
}
