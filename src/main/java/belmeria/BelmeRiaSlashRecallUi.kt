/*
 * Carries one word's kanji, romaji, kana and meaning as four plain strings.
 */
package belmeria

data class BelmeRiaSlashRecallUi(val kanji: String, val romaji: String, val kana: String, val meaning: String)
