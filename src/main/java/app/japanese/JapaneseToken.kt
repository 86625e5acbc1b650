/*
 * Token holding surface, kana and romaji; both highlight fields default to null.
 */
package app.japanese

data class JapaneseToken(
    val surface: String,
    val kana: String,
    val romaji: String,
    val highlight: String? = null,
    val highlightChars: List<*>? = null
)
