package syrevel

/**
 * currentWord is null once currentWordIndex is outside words, including when words is empty.
 */
data class BelmeRiaWhackState(
    val words: List<BelmeRiaSessionWord>,
    val hintLeft: Int,
    val currentWordIndex: Int = 0,
    val round: BelmeRiaWhackRound? = null,
    val buffer: GameBuffer = GameBuffer(),
    val awaitingNextWord: Boolean = false,
    val displayMode: DisplayMode,
) {
    /** The word at [currentWordIndex], or null when the index is out of range. */
    val currentWord: BelmeRiaSessionWord?
        get() = words.getOrNull(currentWordIndex)
}
