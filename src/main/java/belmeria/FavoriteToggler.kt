/*
 * Applies the result of one favorite toggle for a single vocabulary word to the view model's UI
 * state. run asks the session to toggle the word. On success it either removes the word and offers
 * an undo (when forceRefresh unfavorites it) or updates the word's flag and the favorite count in
 * place. On failure it reverts the flag and reports the error. Every path drops the key from
 * pendingFavoriteIds, and analytics are logged last with the requested value.
 */
package belmeria

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FavoriteToggler(
    private val viewModel: BelmeRiaViewModel3,
    private val key: String,
    private val markFavorite: Boolean,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        val uiStateFlow = viewModel.state
        val result = viewModel.session.toggleFavorite(key, markFavorite)
        result.onSuccess { (resultKey, resultFavorite) ->
            val isFavorite = if (resultKey == key) resultFavorite else markFavorite
            if (forceRefresh && !isFavorite) {
                uiStateFlow.update { state ->
                    state.copy(pendingFavoriteIds = state.pendingFavoriteIds - key)
                }
                // The index is read after the pending id is cleared; -1 means the word is not
                // listed, so nothing is removed.
                val index = uiStateFlow.value.items.indexOfFirst { item -> item.vocabularyId == key }
                if (index >= 0) {
                    // The removed word is kept so the undo can put it back at the same position
                    val removed = uiStateFlow.value.items[index].copy(isFavorite = true)
                    viewModel.removeWord(key)
                    // Any earlier snackbar and undo job are stopped first, so only the newest
                    // removal can be undone.
                    viewModel.undoSnackbar.dismiss()
                    viewModel.undoJob?.cancel()
                    viewModel.undoJob = viewModel.viewModelScope.launch {
                        viewModel.offerUndo(removed, index)
                    }
                }
            } else {
                // The count only changes when toggling without forceRefresh; it grows on favoriting
                // and drops on unfavoriting.
                val countDelta = if (forceRefresh) 0 else if (isFavorite) 1 else -1
                // The changed copy goes through applyFilters before it is stored.
                uiStateFlow.update { state ->
                    viewModel.applyFilters(
                        state.copy(
                            items = state.items.map { item ->
                                if (item.vocabularyId == key) {
                                    item.copy(isFavorite = isFavorite)
                                } else {
                                    item
                                }
                            },
                            favoriteCount = state.favoriteCount + countDelta,
                            pendingFavoriteIds = state.pendingFavoriteIds - key,
                        )
                    )
                }
            }
        }
        // A Result is either success or failure, so this block and onSuccess never both run.
        val error = result.exceptionOrNull()
        if (error != null) {
            // Restore the previous favorite flag of the word
            uiStateFlow.update { state ->
                state.copy(
                    items = state.items.map { item ->
                        if (item.vocabularyId == key) {
                            item.copy(isFavorite = !markFavorite)
                        } else {
                            item
                        }
                    },
                    pendingFavoriteIds = state.pendingFavoriteIds - key,
                )
            }
            // The failure callback runs after the state is reverted, so it sees the word no longer
            // pending.
            viewModel.onToggleFailure(error, key, markFavorite)
        }
        // This runs on both outcomes and logs the requested markFavorite, not the value the
        // session returned.
        logFavoriteToggle(
            analytics = viewModel.analytics,
            isFavorite = markFavorite,
            source = "favorites",
            success = result.isSuccess,
        )
    }

}
