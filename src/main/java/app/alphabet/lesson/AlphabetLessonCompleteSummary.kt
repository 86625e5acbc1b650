/*
 * Bundles the figures shown after a lesson ends: accuracy, experience gained, time taken, answer
 * counts, path window and result.
 */
package app.alphabet.lesson

data class AlphabetLessonCompleteSummary(
    val accuracyPercent: Int,
    val gainedExp: Int,
    val durationSeconds: Int,
    val correctCount: Int,
    val totalCount: Int,
    val pathWindow: AlphabetLessonPathWindow,
    val result: AlphabetLessonResult
)
