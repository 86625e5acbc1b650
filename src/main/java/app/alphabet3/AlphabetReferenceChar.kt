/*
 * Holds one reference chart entry with its hiragana, katakana, romaji, row number and completion
 * flag.
 */
package app.alphabet3

data class AlphabetReferenceChar(
    val hiragana: String,
    val katakana: String,
    val romaji: String,
    val row: Int,
    val isCompleted: Boolean,
)
