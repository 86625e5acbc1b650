/*
 * Lists the known subscription product IDs and classifies any ID string by prefix or substring.
 * The checks do not consult the lists, so an ID outside them can still match.
 */
package billing

object ProductIds {
    val prePlanProductIds = listOf(
        "heyj_pre3months",
        "heyj_pre6months",
        "heyj_pre12months",
        "heyj_preforever"
    )

    val platinumProductIds = listOf(
        "heyj_platinum3months",
        "heyj_platinum12months"
    )

    val platinumUpsellProductIds = listOf(
        "heyj_platinum3m_upsell",
        "heyj_platinum12m_upsell"
    )

    fun isForeverProduct(productId: String): Boolean {
        return productId.startsWith("heyj_preforever")
    }

    fun isPlatinumProduct(productId: String): Boolean {
        // The prefix covers both platinum and platinum upsell IDs, so "heyj_platinum3m_upsell"
        // counts as platinum.
        return productId.startsWith("heyj_platinum")
    }

    /** [isPlatinumProduct] under its other name. */
    @JvmStatic
    fun isPlatinum(productId: String): Boolean = isPlatinumProduct(productId)

    /**
     * Matching runs on the lowercased ID in this order: "heyj_platinum12m_upsell" hits "12m" and
     * gives 12, "heyj_platinum3m_upsell" reaches "3m" and gives 3, and forever and unmatched IDs
     * both give 0.
     */
    fun durationMonths(productId: String): Int {
        val lower = productId.lowercase()
        return when {
            lower.contains("forever") -> 0
            lower.contains("12months") || lower.contains("12m") -> 12
            lower.contains("6months") -> 6
            lower.contains("3months") || lower.contains("3m") -> 3
            lower.contains("1months") -> 1
            else -> 0
        }
    }
}
