/*
 * Maps a word to a copy whose isFavorite comes from source, for any mode; source must be a
 * FavoriteChanged or the cast throws ClassCastException.
 */
package belmeria

import syrevel.FavoriteChanged
import syrevel.VocabChange
import syrevel.BelmeRiaWord

class BoardUpdateMapper(
    val source: VocabChange,
    val mode: Int,
) : (BelmeRiaWord) -> BelmeRiaWord {
    override fun invoke(p1: BelmeRiaWord): BelmeRiaWord = when (mode) {
        0 -> {
            val fav = (source as FavoriteChanged).isFavorite
            p1.copy(isFavorite = fav)
        }

        else -> {
            val fav = (source as FavoriteChanged).isFavorite
            p1.copy(isFavorite = fav)
        }
    }
}
