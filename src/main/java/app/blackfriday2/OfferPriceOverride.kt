package app.blackfriday2

/** Price the offer screen shows instead of the store's, passed on as the "offer_price" argument. */
data class OfferPriceOverride(val priceText: String)
