package syrevel

/** State của mode flashcard-collection. */
data class FlashcardState(
    val cardIds: List<String>,
    /** index thẻ đang mở — null = không mở thẻ nào. */
    val openedIndex: Int? = null,
    /** id các thẻ đã lật ít nhất 1 lần. */
    val seenIds: Set<String> = emptySet(),
    val layout: BoardLayoutMode = BoardLayoutMode.GRID,
) {
    /**
     * Returns this unchanged when nothing is open; otherwise clears only openedIndex, keeping
     * seenIds and layout.
     */
    fun closeCard() = if (openedIndex != null) copy(openedIndex = null) else this

    /** True khi mọi thẻ đã được mở ít nhất một lần. */
    val allCardsSeen: Boolean get() = cardIds.isNotEmpty() && cardIds.all { it in seenIds }
}
