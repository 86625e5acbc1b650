package vocab.notebook.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.viewModelScope
import vocab.notebook.ui.BelmeRiaAddWordFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Moved from [DispatchingTextWatcher] kind 2 (nothing creates it): the add-word screen's search query. */
class AddWordSearchTextWatcher(val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
            val t = target as BelmeRiaAddWordFragment
            // While the flag is set, text changes start no search.
            if (!t.updatingText) {
                val viewModel = t.viewModel
                val query = s?.toString() ?: ""
                val uiState = viewModel.uiState
                if (query != uiState.value.query) {
                    viewModel.savedStateHandle["vocab_notebook_add_words_query"] = query
                    uiState.update { it.copy(query = query) }
                    // The previous search is cancelled before the new one starts, so at most one
                    // search job is kept per change.
                    viewModel.searchJob?.cancel(null)
                    viewModel.searchJob = viewModel.viewModelScope.launch { viewModel.searchWords() }
                }
            }
    }
}
