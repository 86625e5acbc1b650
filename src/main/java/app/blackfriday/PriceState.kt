package app.blackfriday

/** State of loading the event product's price. */
sealed interface PriceState
