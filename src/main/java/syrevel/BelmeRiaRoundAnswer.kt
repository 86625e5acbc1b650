/*
 * Records one answered word in a round together with its answer result.
 */
package syrevel

data class RoundAnswer(
    val word: NotebookSessionWord,
    val result: AnswerResult,
)
