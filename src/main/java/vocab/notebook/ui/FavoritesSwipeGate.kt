package vocab.notebook.ui

import belmeria.LoadState2

/**
 * Whether the favourites rows can be swiped away (BelmeRiaFavoritesFragment's swipe callback): only over the loaded
 * list, not over words shown from the cache.
 */
class FavoritesSwipeGate(
    private val fragment: BelmeRiaFavoritesFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val state = fragment.viewModel.state.value
        return state.screen == LoadState2.CONTENT && !state.isFromCache
    }
}
