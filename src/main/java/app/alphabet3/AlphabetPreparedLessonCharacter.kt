/*
 * Holds one prepared lesson character with its symbol, names, romaji, notes, media paths for
 * audio, strokes and videos, and its wrong-answer choices.
 */
package app.alphabet3

/**
 * Equality and hash compare the two ArrayLists by content, so changing a list changes this value's
 * hash.
 */
data class AlphabetPreparedLessonCharacter(
    val keyId: String,
    val symbol: String,
    val displayName: String,
    val romaji: String,
    val meaning: String,
    // Always empty; still part of equality, hash and text form
    val rowLabel: String = "",
    val audioPath: String,
    val strokeGifPath: String,
    val strokeGuidePaths: ArrayList<String>,
    val noteImagePath: String,
    val note: String,
    val advanceNote: String,
    val strokeSvgPath: String,
    val vocabularyVideoPath: String,
    val introVideoPath: String,
    val basicIntro: String,
    val incorrectChoices: ArrayList<AlphabetPreparedIncorrectChoice>,
)
