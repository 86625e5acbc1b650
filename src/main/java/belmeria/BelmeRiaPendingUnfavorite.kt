/*
 * Word pending unfavorite: position and remaining countdown seconds.
 */
package belmeria

import syrevel.BelmeRiaWord

data class BelmeRiaPendingUnfavorite(
    val word: BelmeRiaWord,
    val index: Int,
    val secondsLeft: Int
)
