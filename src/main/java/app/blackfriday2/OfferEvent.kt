package app.blackfriday2

/** Offer host; price is the debug price override, null for the store price. */
data class OfferEvent(val price: OfferPriceOverride?) : TalkEvent, EventBlackFridayLaunchArgs.Host
