/*
 * Turns a PaywallInput into the flags of PlatinumTouchpointPaywallUi, combining it with two sale
 * defaults read on each call. Unsupported platinum or a missing tier yields DEFAULT. The PREMIUM
 * tier derives banner, upsell and price flags, PLATINUM only turns the banner off, and FREE keeps
 * DEFAULT.
 */
package paywall.model

import billing.FrameTier
import app.blackfriday.PlanTier
import sale.SaleBannerType
import sale.SaleBlockPosition
import sale.SaleDefaults

object PaywallUiMapper {

    @JvmStatic
    fun toPaywallUi(input: PaywallInput): PlatinumTouchpointPaywallUi {
        val sale = SaleDefaults.premiumBannerDuringSale
        val saleBlockPosition = SaleDefaults.blockPositionInSale
        val bannerAvailable = input.bannerAvailable
        val platinumSupported = input.platinumSupported
        val tier = input.tier
        val defaults = PlatinumTouchpointPaywallUi.DEFAULT
        // Either gate returns before the tier switch, so no sale default or offer affects the
        // result.
        if (!platinumSupported || tier == null) return defaults

        return when (tier) {
            PlanTier.PREMIUM -> {
                val currentPlan = input.currentPlan
                val showPlatinumBanner = bannerAvailable && currentPlan == FrameTier.PLATINUM
                val showPremiumMonthlyCard = input.blockAvailable && currentPlan == FrameTier.PREMIUM
                // Event banner mode needs both an active sale and the EVENT_IMAGE banner default,
                // and it hides the platinum banner below.
                val isEventBannerMode = input.saleActive && sale == SaleBannerType.EVENT_IMAGE
                // The offer counts only when the upsell card shows and the offer matches both this
                // tier and the current owner key. Otherwise the title price and discount stay
                // null.
                val selectedOffer =
                    input.offer?.takeIf {
                        showPremiumMonthlyCard &&
                            it.tier == tier &&
                            it.ownerKey == input.currentOwnerKey
                    }

                // For example, with a banner available, current plan PLATINUM and no event mode,
                // the banner, price prefix, strikethrough and CTA style are all on. A blank price
                // text, or a discount of zero or less, becomes null.
                PlatinumTouchpointPaywallUi(
                    showPlatinumBanner = (bannerAvailable && !isEventBannerMode),
                    cardPricePrefix = showPlatinumBanner,
                    strikeUpsellOriginal = showPlatinumBanner,
                    showPerMonth = true,
                    premiumCtaStyle = showPlatinumBanner,
                    showUpsellBlock = showPremiumMonthlyCard,
                    upsellAfterPackageList = showPremiumMonthlyCard &&
                        input.lifetimeOfferToSubscriber &&
                        saleBlockPosition == SaleBlockPosition.AFTER_PACKAGE_LIST,
                    upsellTitlePrice = selectedOffer?.priceText?.takeUnless { it.isNullOrBlank() },
                    upsellDiscountPercent = selectedOffer?.discountPercent?.takeIf { it > 0 },
                )
            }
            PlanTier.PLATINUM -> defaults.copy(showPlatinumBanner = false)
            PlanTier.FREE -> defaults
        }
    }
}
