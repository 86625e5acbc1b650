/*
 * Pairs a character's text with an svg string that may be null.
 */
package app.progress2

data class TestWritingCharacter(
    val text: String,
    val svg: String?,
)
