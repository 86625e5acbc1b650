/*
 * Holds one character of a writing exercise and its card state.
 */
package belmeria

import syrevel.CardKind

data class BelmeRiaWritingCellUi(
    val char: String,
    val state: CardKind,
)
