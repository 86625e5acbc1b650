package syrevel

/** A scored answer: correctness, whether it was the word's first attempt, and the resulting buffer. */
data class BelmeRiaGameAnswerEvaluation(val isCorrect: Boolean, val isFirstAttempt: Boolean, val buffer: BelmeRiaGameBuffer)
