/*
 * Holds sale discounts resolved from several sources; percentFor picks the discount for one
 * premium type.
 */
package app.sale2

import kotlin.math.max

data class EffectiveSaleResult(
    val lifetimePercent: Int,
    val lifetimeSource: SaleCategory,
    val localSale: LocalSaleState,
    val adsInHouseConfigs: List<SaleProductConfig>,
    val timeRemainingSeconds: Int,
    val backOfferPlatinumPercent: Int,
    val eventPlatinumUpsellPercent: Int,
    val eventPlatinum12MonthsPercent: Int
) {
    /**
     * Returns the first config whose premium matches exactly, or 0 when none does.
     */
    fun findPercent(premiumType: String): Int {
        for (w in adsInHouseConfigs) {
            if (w.premium == premiumType) {
                return w.percent
            }
        }
        return 0
    }

    // Lifetime types use lifetimePercent; 12-month Platinum types take the larger of the
    // configured percent and the matching campaign percent.
    fun percentFor(premiumType: String): Int {
        // The substring test is case-sensitive, so for example platinum_lifetime gets
        // lifetimePercent before any exact-name check.
        if (premiumType.contains("forever", false) || premiumType.contains("lifetime", false)
        ) {
            return lifetimePercent
        }
        if (premiumType == "platinum12months") {
            // Example: config 20, back offer 30 and event 25 give 30.
            return max(
                findPercent(premiumType),
                max(backOfferPlatinumPercent, eventPlatinum12MonthsPercent)
            )
        }
        if (premiumType == "platinum12months_upsell") {
            return max(findPercent(premiumType), eventPlatinumUpsellPercent)
        }
        return findPercent(premiumType)
    }

    companion object {
        /**
         * Everything is zero or empty, so percentFor returns 0 for every type.
         */
        val EMPTY = EffectiveSaleResult(
            0,
            SaleCategory.NONE,
            LocalSaleState.EMPTY,
            emptyList(),
            0,
            0,
            0,
            0
        )
    }
}
