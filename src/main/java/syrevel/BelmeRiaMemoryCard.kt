package syrevel

/**
 * A single card on the memory board.
 */
data class BelmeRiaMemoryCard(
    val cardId: String,
    val word: BelmeRiaSessionWord,
    val face: CardFace,
    val state: CardState = CardState.BACK,
) {
    /**
     * Returns a copy with only the state changed; this card stays as it is.
     */
    fun withState(state: CardState): BelmeRiaMemoryCard = copy(state = state)
}
