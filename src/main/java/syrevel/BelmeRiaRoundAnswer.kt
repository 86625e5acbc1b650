package syrevel

/**
 * Pairs one session word with the AnswerResult given for it.
 */
data class BelmeRiaRoundAnswer(
    val word: NotebookSessionWord,
    val result: AnswerResult,
)
