package app.platinum.pron

/**
 * The texts of the assessed sentence that the detail screen's audio and touchpoint callbacks read:
 * the [sentence], the [furigana] heard for it (the recogniser's text) and its romaji reading
 * [ipa], the phonetic form the assessment gives.
 */
data class PlatinumSentenceTexts(
    val sentence: String,
    val furigana: String,
    val ipa: String,
)
