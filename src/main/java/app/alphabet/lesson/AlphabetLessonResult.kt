/*
 * Holds four nullable StepResult values; the last one defaults to null, so callers may pass only
 * three.
 */
package app.alphabet.lesson

data class AlphabetLessonResult(
    val listenSelect: StepResult?,
    val missingLine: StepResult?,
    val incorrectWord: StepResult?,
    val audioWithRomajiAndKana: StepResult? = null
)
