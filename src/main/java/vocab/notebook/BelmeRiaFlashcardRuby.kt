/*
 * Splits a word into prefix, a core with its reading, and suffix.
 */
package vocab.notebook

data class FlashcardRuby(
    val prefix: String,
    val core: String,
    val reading: String,
    val suffix: String
)
