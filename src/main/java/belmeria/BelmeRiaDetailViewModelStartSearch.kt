package belmeria

/*
 * Moved from BelmeRiaDetailViewModel.startSearch: a word search that sets the favorite flag and runs
 * runSearch (absent: no search role of the detail screen is in the tree). Nothing in the tree calls it.
 * The lines are as they stood there.
 */
class BelmeRiaDetailViewModelStartSearch {
    fun startSearch(vocab: String, favorite: Boolean) {
        // While a search is running, this call is a no-op, and its favorite flag is ignored too.
        if (searchJob?.isActive == true) return

        _uiState.update { it.copy(isFavorite = favorite) }

        searchJob = viewModelScope.launch { runSearch(vocab, favorite) }
    }

}
