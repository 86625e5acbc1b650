/*
 * Holds five strings for one word: its keyId, the word itself, romaji, meaning and an audio URL.
 */
package app.alphabet.lesson

data class AlphabetLessonWord(
    val keyId: String,
    val word: String,
    val romaji: String,
    val meaning: String,
    val audioUrl: String
)
