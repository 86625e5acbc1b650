/*
 * Holds one round's cards; updating a card returns a new round instead of changing this one.
 */
package syrevel

data class BelmeRiaWhackRound(
    val roundIndex: Int,
    val waveIndex: Int,
    val answerWordId: String,
    val cards: List<VocabWhackCard>
) {
    fun findCard(cardId: String): VocabWhackCard? = cards.firstOrNull { it.cardId == cardId }

    /**
     * Every card with a matching id gets the new state; an unknown id leaves all cards unchanged.
     */
    fun withCardState(cardId: String, cardState: CardState2): BelmeRiaWhackRound = copy(
        cards = cards.map { card ->
            if (card.cardId == cardId) card.copy(state = cardState) else card
        }
    )
}
