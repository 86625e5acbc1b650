package syrevel

/** Bàn chơi lật thẻ ghép cặp. */
data class BelmeRiaMemoryBoard(
    val words: List<BelmeRiaSessionWord>,
    val cards: List<MemoryCard>,
    val grid: MemoryGrid,
    val hintLeft: Int,
    val openCardId: String?,
    val lock: SelectionMode?,
    val matchedWordIds: Set<String>,
    val touchedWordIds: Set<String>,
    val missedWordIds: Set<String>,
    val hintedWordIds: Set<String>,
    val focusWordId: String?,
) {
    /**
     * Returns null for an unknown id; if ids repeat, the first card in list order wins.
     */
    fun findCard(cardId: String): MemoryCard? = cards.firstOrNull { it.cardId == cardId }

    /** True khi mọi từ đã được ghép cặp. */
    val isComplete: Boolean get() = words.isNotEmpty() && matchedWordIds.size >= words.size
}
