/*
 * Holds an example sentence text; its kana, romaji, meaning and audio url may be null.
 */
package syrevel

data class BelmeRiaWordExample(
    val text: String,
    val kana: String?,
    val romaji: String?,
    val meaning: String?,
    val audioUrl: String?
)
