/*
 * Holds one word of a prepared lesson with its key id, romaji, meaning and audio path.
 */
package app.alphabet3

data class AlphabetPreparedLessonWord(
    val keyId: String,
    val word: String,
    val romaji: String,
    val meaning: String,
    val audioPath: String,
)
