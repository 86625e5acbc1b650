/*
 * One vocabulary entry: word, reading, romaji, meanings, part of speech, JLPT level, image fields
 * and common flag.
 */
package app.lesson.model

data class VocabularyItem(
    val word: String,
    val reading: String,
    val meaning: String,
    val pos: String,
    val hasImage: Boolean,
    val romaji: String,
    val dictionaryMeaning: String,
    val imageUrl: String,
    val jlpt: String,
    val isCommon: Boolean,
)
