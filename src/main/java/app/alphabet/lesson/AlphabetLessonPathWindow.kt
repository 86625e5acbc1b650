/*
 * Groups an ordered list of AlphabetLessonPathCell values under a single WritingScript.
 */
package app.alphabet.lesson

data class AlphabetLessonPathWindow(
    val script: WritingScript,
    val cells: List<AlphabetLessonPathCell>
)
