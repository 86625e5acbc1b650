/*
 * Pairs an Int id with a text string and an audio URL string; equality compares all three.
 */
package app.alphabet.lesson

data class ArrangeWordOption(
    val id: Int,
    val text: String,
    val audioUrl: String
)
