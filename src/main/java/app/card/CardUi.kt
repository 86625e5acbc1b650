package app.card

import app.command.CardType

/**
 * The P2 card as the result screen shows it: which card, its price and the text after the price
 * (none when null), and whether the user's free access already unlocks what it offers.
 */
data class CardUi(
    val cardId: CardType,
    val price: String?,
    val priceSuffix: String?,
    val unlocked: Boolean,
)
