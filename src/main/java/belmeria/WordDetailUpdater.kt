/*
 * Loads one word's detail and keeps its favorite flag current, publishing both through a single
 * state flow. The state starts as loading, and readOnly is read once from the saved state store at
 * construction. run() launches the favorites observer and the one-shot detail load side by side,
 * and it suspends for as long as the observer runs. Both coroutines write the same flow, so
 * whichever writes last sets isFavorite.
 */
package belmeria

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class WordDetailUpdater(
    private val vocabularyId: String,
    private val savedStateStore: SavedStateStore,
    private val belmeRiaDataSource: BelmeRiaDataSource,
    private val getFavorites: GetFavoritesUseCase,
) {
    private val _uiState = MutableStateFlow(
        BelmeRiaWordDetailUiState(
            isLoading = true,
            detail = null,
            isError = false,
            isFavorite = false,
            isDeleting = false,
            showDeleteDialog = false,
            shouldClose = false,
            readOnly = savedStateStore.belmeRia.isDefaultNotebook,
        ),
    )
    /**
     * Read-only view for observers; only this class writes to the state.
     */
    internal val uiState: StateFlow<BelmeRiaWordDetailUiState> = _uiState

    internal suspend fun run() = coroutineScope {
        // Favorite changes and the detail load run side by side; the collection never completes.
        launch {
            getFavorites.observe().collect { (added, removed) ->
                updateResult(added, removed)
            }
        }
        launch {
            // A successful load sets isFavorite from the loaded word; a failed one sets isError.
            belmeRiaDataSource.getWordDetail(vocabularyId).onSuccess { detail ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        detail = detail,
                        isFavorite = detail.word.isFavorite,
                    )
                }
            }.onFailure {
                _uiState.update { it.copy(isLoading = false, isError = true) }
            }
        }
    }

    /**
     * If the id is in both sets, added is checked first and wins; if it is in neither, the state
     * is left unchanged.
     */
    private fun updateResult(added: Set<String>, removed: Set<String>) {
        when (vocabularyId) {
            in added -> _uiState.update { it.copy(isFavorite = true) }
            in removed -> _uiState.update { it.copy(isFavorite = false) }
        }
    }
}
