/*
 * One answer option for a meaning quiz, and whether it is the correct one.
 */
package app.theory

data class TheoryQuizAnswer(val mean: String, val isCorrect: Boolean)
