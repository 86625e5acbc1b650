/*
 * Pairs one symbol string with its CellState; two cells are equal only when both fields match.
 */
package app.alphabet.lesson

data class AlphabetLessonPathCell(
    val symbol: String,
    val state: CellState
)
