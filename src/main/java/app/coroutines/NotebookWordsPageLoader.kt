package app.coroutines

import belmeria.FilterState
import belmeria.LoadState
import belmeria.BelmeRiaViewModel3
import kotlinx.coroutines.flow.update

/**
 * Moved from app.coroutines.UnitSyncCoroutine.loadMoreWords: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); notebook next-page merge of another version's belmeria.BelmeRiaViewModel3 (in no file).
 */
class NotebookWordsPageLoader {

    // Loads the next page of notebook words and merges the new ones into the ui state
    suspend fun loadMoreWords(vm: BelmeRiaViewModel3, filter: FilterState, cursor: String?, requestVersion: Int) {
        val uiState = vm.uiState
        val result = vm.repository.fetchWords(filter, cursor)
        // A newer request has started meanwhile: drop this result
        if (requestVersion == vm.requestVersion) {
            result.onSuccess { page ->
                vm.nextCursor = page.nextCursor
                uiState.update { current ->
                    val knownIds = current.words.mapTo(HashSet()) { it.id }
                    val newWords = page.words.filter { !knownIds.contains(it.id) }
                    // New words go before the existing ones, and words whose id is already listed
                    // are dropped. Loading continues while a next cursor exists and ends when it
                    // is null.
                    vm.normalizeState(
                        current.copy(
                            words = newWords + current.words,
                            loadState = if (page.nextCursor != null) LoadState.LOADING else LoadState.END
                        )
                    )
                }
            }.onFailure {
                // A failed page keeps the loaded words and only changes the load state.
                uiState.update { it.copy(loadState = LoadState.LOAD_MORE_ERROR) }
            }
        }
    }
}
