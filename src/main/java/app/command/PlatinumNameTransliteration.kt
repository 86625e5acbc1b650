/*
 * Pairs a required katakana string with a romaji form that may be null.
 */
package app.command

data class PlatinumNameTransliteration(
    val katakana: String,
    val romaji: String?
)
