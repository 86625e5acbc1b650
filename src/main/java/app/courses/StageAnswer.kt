/*
 * Pairs one answer string with a flag saying whether it is correct.
 */
package app.courses

data class StageAnswer(val answer: String, val correct: Boolean)
