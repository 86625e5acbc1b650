/*
 * One choice on a select-answer page, with an id, display text and audio.
 */
package app.alphabet.lesson

data class SelectAnswerOption(
    val id: Int,
    val text: String,
    val audioUrl: String
)
