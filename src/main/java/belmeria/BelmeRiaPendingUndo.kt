/*
 * Word held for undo with its former list position.
 */
package belmeria

import syrevel.BelmeRiaWord

data class BelmeRiaPendingUndo(
    val word: BelmeRiaWord,
    val index: Int
)
