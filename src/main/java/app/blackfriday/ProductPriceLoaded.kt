/*
 * Loaded price details of one product, reported as a PriceState variant.
 */
package app.blackfriday

data class ProductPriceLoaded(
    val productId: String,
    val offerPrice: String,
    val originalPrice: String?,
    val savingMicros: Long?,
    val currencyCode: String,
    val percent: Int,
) : PriceState
