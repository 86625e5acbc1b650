package belmeria

import syrevel.BelmeRiaWord

internal data class BelmeRiaPendingUnfavorite(
    val word: BelmeRiaWord,
    val index: Int,
    val secondsLeft: Int
)
