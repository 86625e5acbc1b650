package app.blackfriday2

/** Phase of the event promo. */
sealed interface PromoPhase
