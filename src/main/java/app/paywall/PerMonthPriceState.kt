/*
 * Holds a CTA price with its per-month text and sale details; EMPTY gives blank texts, no badge
 * and zero percent.
 */
package app.paywall

data class PerMonthPriceState(
    val priceText: String,
    val perMonthText: String,
    val saleBadgeText: String?,
    val salePercent: Int
) {
    /**
     * The printed label is CtaPriceState, so log output does not show this class's own name.
     */
    override fun toString(): String =
        "CtaPriceState(priceText=$priceText, perMonthText=$perMonthText, saleBadgeText=$saleBadgeText, salePercent=$salePercent)"

    companion object {
        val EMPTY = PerMonthPriceState(
            priceText = "",
            perMonthText = "",
            saleBadgeText = null,
            salePercent = 0
        )
    }
}
