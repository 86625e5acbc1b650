/*
 * Pairs an id and a symbol string with a flag that marks whether this option is correct.
 */
package app.alphabet.lesson

data class AlphabetLessonListenOption(
    val id: String,
    val symbol: String,
    val isCorrect: Boolean
)
