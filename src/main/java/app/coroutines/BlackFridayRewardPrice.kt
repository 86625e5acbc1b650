package app.coroutines

import app.blackfriday.BlackFridayResolver
import app.blackfriday.PlanType
import billing.PriceFormatter
import app.pricing.PriceUnavailable
import app.blackfriday.ProductPriceLoaded
import java.util.Locale

/**
 * Moved from app.coroutines.UnitSyncCoroutine.rewardBlackFriday: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); Black Friday discounted price resolution; BlackFridayResolver has none of the members it reads, PriceUnavailable in no file.
 */
class BlackFridayRewardPrice {

    // Resolves the discounted product for the current plan and builds its price state
    internal suspend fun rewardBlackFriday(resolver: BlackFridayResolver): Any {
        val plan = PlanType.fromPremiumState(resolver.preferences.premiumState()) ?: PlanType.FREE
        // The discount is never below the plan's minimum, even when the stored percent is lower.
        val discount = Math.max(resolver.preferences.discountPercent(plan.discountKey), plan.minDiscount)
        // Locale.US keeps the digits of the product id the same whatever the device locale is.
        val productId = String.format(Locale.US, plan.productIdFormat, discount)

        // A missing product triggers one refresh and then a second lookup. Price is unavailable
        // when the refresh fails or the product is still missing.
        if (resolver.findProduct(productId, plan) == null) {
            if (!resolver.refreshProducts(plan)) {
                return PriceUnavailable
            }
        }
        val entry = resolver.findProduct(productId, plan) ?: return PriceUnavailable

        val currency = entry.currencyCode
        val price = entry.priceAmount
        // Price before the discount, only for a discount from 0 to 99 percent
        val originalPrice: Long? =
            if (price > 0L) {
                val percent = discount.toLong()
                // Reverses the discount with Long math that truncates. For example, price 7000 at
                // 30 percent gives 7000 * 100 / 70 = 10000. At 100 percent or more the division
                // would be by zero or a negative, so no original price is shown.
                if (0L <= percent && percent < 100L) price * 100L / (100L - percent) else null
            } else {
                null
            }
        val rewardDisplay = PriceFormatter.format(originalPrice, currency, resolver.localeProvider())
        val savings: Long? =
            if (originalPrice != null) {
                (originalPrice - price).takeIf { it > 0L }
            } else {
                null
            }
        return ProductPriceLoaded(productId, entry.formattedPrice, rewardDisplay, savings, currency, discount)
    }
}
