/*
 * Immutable bundle for a popup: a product, an optional image URL, impression and click keys, a
 * country code and a day index.
 */
package zenvetor

import billing.IapProduct

data class ZenveTorPopupData(
    val product: IapProduct,
    val imageUrl: String?,
    val impressionKey: String,
    val clickKey: String,
    val countryCode: String,
    val dayIndex: Int,
)
