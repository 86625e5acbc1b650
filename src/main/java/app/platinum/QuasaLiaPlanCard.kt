/*
 * Holds one plan card's data: a tier, a term length, whether the term is shown (true by default),
 * and optional price texts and discount.
 */
package app.platinum

import billing.FrameTier

data class QuasaLiaPlanCard(
    val plan: FrameTier,
    val termMonths: Int,
    val termVisible: Boolean = true,
    val priceText: String?,
    val originalPriceText: String?,
    val discountPercent: Int?,
)
