/*
 * Describes one wrong answer by id, with an image and its reason.
 */
package app.alphabet.lesson

data class AlphabetLessonIncorrectChoice(
    val id: String,
    val imageUrl: String,
    val reason: String
)
