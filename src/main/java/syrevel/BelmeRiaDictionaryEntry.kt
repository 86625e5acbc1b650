/*
 * Holds one dictionary entry: its word, optional kana, romaji, short meaning and audio, plus
 * master, notebook, trash, add and collection flags.
 */
package syrevel

data class BelmeRiaDictionaryEntry(
    val entryId: String,
    val vocabularyId: String?,
    val word: String,
    val wordKana: String?,
    val wordRomaji: String?,
    val meanShort: String?,
    val partOfSpeech: String?,
    val audioUrl: String?,
    val isInMaster: Boolean,
    val alreadyInNotebook: Boolean,
    val inTrash: Boolean,
    val canAdd: Boolean,
    val inCollection: Boolean?
)
