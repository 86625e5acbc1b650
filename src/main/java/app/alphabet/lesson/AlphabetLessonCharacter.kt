/*
 * Holds one kana and everything used to teach it: romaji, meaning, row label, notes, links to
 * audio, stroke animation, guides, videos and wrong-answer choices.
 */
package app.alphabet.lesson

/**
 * Being a data class, equality compares every field, with both ArrayList fields compared element
 * by element.
 */
data class AlphabetLessonCharacter(
    val keyId: String,
    /** The kana glyph. */
    val symbol: String,
    val displayName: String,
    val romaji: String,
    val meaning: String,
    val rowLabel: String,
    val audioUrl: String,
    val strokeGifUrl: String,
    val strokeGuideUrls: ArrayList<String>,
    val noteImageUrl: String,
    val note: String,
    val advanceNote: String,
    val strokeSvgUrl: String,
    val vocabularyVideoUrl: String,
    val introVideoUrl: String,
    /** Basic introduction text. */
    val basicIntro: String,
    val incorrectChoices: ArrayList<AlphabetLessonIncorrectChoice>
)
