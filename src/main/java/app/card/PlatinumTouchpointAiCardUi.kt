package app.card

import app.command.CardType
import app.coroutine6.PriceCopy

/** One P2 card or bubble: which card it is, and the price copy shown after its label (none when null). */
data class PlatinumTouchpointAiCardUi(
    val cardId: CardType,
    val priceCopy: PriceCopy?,
)
