/*
 * Holds the paywall touchpoint flags and upsell texts. DEFAULT is the baseline with nearly
 * everything off, and forPlan clears flags that do not apply to the plan being shown.
 */
package paywall.model

import billing.FrameTier

/**
 * Paywall touchpoint UI flags, produced by [PaywallUiMapper].
 */
data class PlatinumTouchpointPaywallUi(
    @JvmField val showPlatinumBanner: Boolean,
    @JvmField val cardPricePrefix: Boolean,
    @JvmField val strikeUpsellOriginal: Boolean,
    @JvmField val showPerMonth: Boolean,
    @JvmField val premiumCtaStyle: Boolean,
    @JvmField val showUpsellBlock: Boolean,
    @JvmField val upsellAfterPackageList: Boolean,
    @JvmField val upsellTitlePrice: String?,
    @JvmField val upsellDiscountPercent: Int?,
) {

    /**
     * On PLATINUM the upsell block and its placement are turned off. On any other plan the
     * platinum price styling is cleared and per-month display is forced on. The banner and upsell
     * texts keep their values in both cases.
     */
    fun forPlan(plan: FrameTier): PlatinumTouchpointPaywallUi =
        if (plan == FrameTier.PLATINUM) {
            copy(
                showUpsellBlock = false,
                upsellAfterPackageList = false,
            )
        } else {
            copy(
                cardPricePrefix = false,
                strikeUpsellOriginal = false,
                showPerMonth = true,
                premiumCtaStyle = false,
            )
        }

    companion object {

        /**
         * Everything is off except per-month display, with no upsell title or discount.
         */
        @JvmField
        val DEFAULT = PlatinumTouchpointPaywallUi(
            showPlatinumBanner = false,
            cardPricePrefix = false,
            strikeUpsellOriginal = false,
            showPerMonth = true,
            premiumCtaStyle = false,
            showUpsellBlock = false,
            upsellAfterPackageList = false,
            upsellTitlePrice = null,
            upsellDiscountPercent = null,
        )
    }
}
