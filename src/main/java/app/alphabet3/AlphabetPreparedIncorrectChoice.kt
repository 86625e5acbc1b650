/*
 * Holds one wrong answer choice: its id, image path and reason text.
 */
package app.alphabet3

data class AlphabetPreparedIncorrectChoice(
    val id: String,
    val imagePath: String,
    val reason: String,
)
