/*
 * Price texts, optional discount, term length and owner key of an offer.
 */
package app.quasalia

data class QuasaLiaReturnOffer(
	val priceText: String?,
	val originalPriceText: String?,
	val discountPercent: Int?,
	val termMonths: Int,
	val ownerKey: String,
                                    )
