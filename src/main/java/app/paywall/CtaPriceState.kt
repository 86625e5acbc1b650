/*
 * Holds the CTA price texts and sale details; EMPTY is the blank default, with no badge and zero
 * percent.
 */
package app.paywall

data class CtaPriceState(
    val priceText: String,
    val originalPriceText: String,
    val saleBadgeText: String?,
    val salePercent: Int
) {
    companion object {
        val EMPTY = CtaPriceState(
            priceText = "",
            originalPriceText = "",
            saleBadgeText = null,
            salePercent = 0
        )
    }
}
