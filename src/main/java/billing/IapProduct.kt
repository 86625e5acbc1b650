package billing

import android.content.Context

import com.belmevex.heyjapan.R

/**
 * An in-app product with its price and plan details.
 */
data class IapProduct(
    val productId: String,
    val name: String,
    val description: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val type: ProductKind,
    val plan: FrameTier,
    val periodMonths: Int,
    val isLifetime: Boolean,
    val discountPercent: Int,
    val formattedMonthlyPrice: String,
    val isBestValue: Boolean,
    val formattedOriginalPrice: String?,
) {
    /**
     * Returns the localized period label using Android string resources, or [name] for other periods.
     */
    fun getPeriodLabel(context: Context): String = when {
        // Lifetime is checked first, so it wins over any periodMonths value. Unmatched counts such
        // as 2 fall back to name.
        isLifetime -> context.getString(R.string.period_lifetime)
        periodMonths == 12 -> context.getString(R.string.period_year)
        periodMonths == 6 -> context.getString(R.string.period_6_months)
        periodMonths == 3 -> context.getString(R.string.period_3_months)
        periodMonths == 1 -> context.getString(R.string.period_month)
        else -> name
    }

    /** Returns the price in whole currency units, reduced by [discountPercent] percent when positive. */
    fun discountedPriceMicros(discountPercent: Int): Long =
        if (discountPercent > 0) priceAmountMicros / 1_000_000 * (100 - discountPercent) / 100
        else priceAmountMicros / 1_000_000
}
