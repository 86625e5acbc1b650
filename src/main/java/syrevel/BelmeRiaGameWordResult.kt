/*
 * Per-word record of a game attempt: its outcome, hint use and whether it was solved.
 */
package syrevel

data class BelmeRiaGameWordResult(
  val wordId: String,
  val outcome: AttemptResult,
  val usedHint: Boolean,
  val solved: Boolean,
)
