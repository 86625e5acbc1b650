package app.lesson.download2

/** Effect of the offer screen: start the purchase of the loaded offer. */
data object ClaimEvent
