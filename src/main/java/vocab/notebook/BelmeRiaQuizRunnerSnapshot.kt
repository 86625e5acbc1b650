/*
 * An immutable record of one quiz runner: its vocabulary item, and its locked, wrong and
 * retry-round flags.
 */
package vocab.notebook

data class BelmeRiaQuizRunnerSnapshot(
    val vocabularyId: String,
    val locked: Boolean,
    val wrong: Boolean,
    val isRetryRound: Boolean
)
