package billing

/** What a price row shows: the formatted [Amount], or only the currency [Code]. */
sealed class PriceText
