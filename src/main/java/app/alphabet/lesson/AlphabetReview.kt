/*
 * Combines an ordered list of lesson pages with an Int path index and a list of path symbol
 * strings.
 */
package app.alphabet.lesson

data class AlphabetReview(
    val pages: List<AlphabetLessonPage>,
    val furthestCompletedPathIndex: Int,
    val pathSymbols: List<String>
)
