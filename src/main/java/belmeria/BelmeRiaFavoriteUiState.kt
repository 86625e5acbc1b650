/*
 * Holds one snapshot of the favorites screen, keeping the whole-screen LoadState2 apart from the
 * footer's LoadState; every field must be given, since none has a default.
 */
package belmeria

import syrevel.BelmeRiaWord
import syrevel.SortOption

data class BelmeRiaFavoriteUiState(
    val screen: LoadState2,
    val sort: SortOption,
    val items: List<BelmeRiaWord>,
    val total: Int,
    val totalText: String,
    val footer: LoadState,
    val isFromCache: Boolean,
    val isGuest: Boolean,
    val pendingFavoriteIds: Set<String>,
    val pendingUndo: BelmeRiaPendingUndo?,
    val pendingUnfavorite: BelmeRiaPendingUnfavorite?
)
