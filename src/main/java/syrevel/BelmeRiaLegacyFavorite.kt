/*
 * Holds one legacy favourite entry, where every field, including the word id, may be null.
 */
package syrevel

data class BelmeRiaLegacyFavorite(
    val idWord: String?,
    val word: String?,
    val kana: String?,
    val romaji: String?,
)
