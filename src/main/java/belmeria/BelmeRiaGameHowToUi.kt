/*
 * Bundles a word count with the first word's meaning, kanji, kana and romaji.
 */
package belmeria

data class BelmeRiaGameHowToUi(
    val wordCount: Int,
    val firstMeaning: String,
    val firstKanji: String,
    val firstKana: String,
    val firstRomaji: String,
)
