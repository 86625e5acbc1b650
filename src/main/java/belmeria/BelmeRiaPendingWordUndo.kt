/*
 * Holds a word together with the list index it is paired with.
 */
package belmeria

import syrevel.BelmeRiaWord

data class BelmeRiaPendingWordUndo(
    val word: BelmeRiaWord,
    val index: Int
)
