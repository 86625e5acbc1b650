/*
 * Holds display data for one Japanese token: word, kana and romaji with their visibility states,
 * plus lineBreak and skip flags, all defaulting to empty or GONE.
 */
package app.text2

import text.TextVisibility

data class JapaneseTokenSlots(
    val lineBreak: Boolean = false,
    val skip: Boolean = false,
    val word: String = "",
    val kana: String = "",
    val kanaState: TextVisibility = TextVisibility.GONE,
    val romaji: String = "",
    val romajiState: TextVisibility = TextVisibility.GONE
)
