package app.japanese

/**
 * One tagged segment of a sentence: its written surface, its kana, and the tag name (kept in
 * romaji) that matching tokens receive.
 */
data class Replacement(
    val surface: String,
    val kana: String,
    val romaji: String,
)
