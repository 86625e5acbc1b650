/*
 * Carries everything needed to present one sale state: which category is active, whether it is
 * running, its discounts, the time remaining and the banners for each placement.
 */
package app.sale2

data class ActiveSaleContent(
    val activeCategory: SaleCategory,
    val isActive: Boolean,
    val lifetimePercent: Int,
    val timeRemainingSeconds: Int,
    val packagePercents: Map<String, Int>,
    val bannerTop1: List<SaleBanner>,
    val bannerTop2: List<SaleBanner>,
    val bannerTop3: List<SaleBanner>,
    val bannerTop4: List<SaleBanner>,
    val bannerPopup: List<SaleBanner>
) {
    companion object {
        /**
         * Inactive default: category NONE, every number zero, and every map and list empty.
         */
        val EMPTY = ActiveSaleContent(
            activeCategory = SaleCategory.NONE,
            isActive = false,
            lifetimePercent = 0,
            timeRemainingSeconds = 0,
            packagePercents = emptyMap(),
            bannerTop1 = emptyList(),
            bannerTop2 = emptyList(),
            bannerTop3 = emptyList(),
            bannerTop4 = emptyList(),
            bannerPopup = emptyList()
        )
    }
}
