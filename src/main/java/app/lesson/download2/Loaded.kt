/*
 * Wraps loaded ProductPriceLoaded prices as an ActionSheetFragment, so OfferUiState.price can hold
 * them.
 */
package app.lesson.download2

import app.blackfriday.ProductPriceLoaded

data class LoadedPriceState(val prices: ProductPriceLoaded) :
    ActionSheetFragment
