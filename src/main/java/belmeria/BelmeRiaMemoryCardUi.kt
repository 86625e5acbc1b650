/*
 * One memory card's ids, face and state, plus the word, romaji and meaning shown.
 */
package belmeria

import syrevel.CardFace
import syrevel.CardState

data class BelmeRiaMemoryCardUi(
    val cardId: String,
    val wordId: String,
    val face: CardFace,
    val state: CardState,
    val word: String,
    val romaji: String,
    val meaning: String,
)
