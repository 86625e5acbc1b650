/*
 * Holds one card's word, hole index, CardState2 and millisecond rise time; sinkAtMs may be null.
 */
package belmeria

import syrevel.CardState2

data class BelmeRiaWhackCardUi(
    val cardId: String,
    val wordId: String,
    val kanji: String,
    val romaji: String,
    val hole: Int,
    val state: CardState2,
    val sinkAtMs: Long?,
    val riseAtMs: Long
)
