package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import belmeria.StoreLoadState
import kotlinx.coroutines.flow.update

/** Moved from [DispatchingTextWatcher] kind 0 (nothing creates it): the add-word store sheet's search query. */
class StoreSearchTextWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
            val viewModel = (target as BelmeRiaAddWordStoreBottomSheet).viewModel
            val query = s?.toString() ?: ""
            val savedStateHandle = viewModel.savedStateHandle
            val uiState = viewModel.uiState
            // Text equal to the stored query changes nothing: the saved word stays and no search
            // is restarted.
            if (query != uiState.value.query) {
                savedStateHandle["vocab_notebook_add_store_query"] = query
                savedStateHandle.remove<String>("vocab_notebook_add_store_word")
                // The counter is bumped on every accepted change before the old job is cancelled,
                // so the id handed to searchWords is always the newest one issued.
                val requestId = ++viewModel.searchRequestId
                viewModel.searchJob?.cancel(null)
                uiState.update { current ->
                    // A remembered collection is dropped once it holds 200 words or more
                    val selectedId = current.selectedCollectionId ?: viewModel.initialCollectionId?.let { id ->
                        val collection = current.collections.firstOrNull { it.id == id }
                        // A remembered id whose collection is not in the list yet is kept; one
                        // with 199 words is kept, one with 200 is dropped.
                        if (collection == null || collection.wordCount < 200) id else null
                    }
                    current.copy(
                        query = query,
                        loadState = StoreLoadState.IDLE,
                        words = emptyList(),
                        errorMessage = null,
                        selectedCollectionId = selectedId
                    )
                }
                // Read after the update so the saved value matches the state just written; no
                // selection is saved as an empty string.
                savedStateHandle["vocab_notebook_add_store_collection"] = uiState.value.selectedCollectionId ?: ""
                // A blank query still clears the word list and sets IDLE, but starts no search.
                if (!query.isBlank()) viewModel.searchWords(requestId, query, null, true)
            }
    }
}
