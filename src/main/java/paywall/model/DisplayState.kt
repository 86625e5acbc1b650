/*
 * Holds what a price display needs: a free flag, optional price and strike price, a prefix flag
 * and a subtitle mode.
 */
package paywall.model

import feedback.PriceDisplayMode

data class DisplayState(
    val isFree: Boolean,
    val price: String?,
    val prefixed: Boolean,
    val strikePrice: String?,
    val subtitle: PriceDisplayMode,
) {
    override fun toString(): String =
        "Display(isFree=$isFree, price=$price, prefixed=$prefixed, strikePrice=$strikePrice, subtitle=$subtitle)"
}
