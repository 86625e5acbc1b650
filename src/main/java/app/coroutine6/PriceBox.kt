/*
 * Holds a price copy, an optional original price and a discount percent.
 */
package app.coroutine6

internal data class PriceBox(val head: PriceCopy?, val originalPrice: String?, val discountPercent: Int?)
