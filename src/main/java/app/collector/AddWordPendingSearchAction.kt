package app.collector

import vocab.notebook.ui.BelmeRiaAddWordFragment

/**
 * Kind 18 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it:
 * BelmeRiaAddWordFragment's pending dictionary/search request (BelmeRiaAddWordFragment is in no file). The lines are as they stood there.
 */
class AddWordPendingSearchAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as BelmeRiaAddWordFragment
                val p = c.viewModel
                val v = p.savedStateHandle.get<String>("vocab_notebook_add_words_pending")
                // The prefix match is case-sensitive. "dictionary:abc" opens entry "abc"; any
                // other value falls back to a search.
                if (v != null && v.startsWith("dictionary:", false)) {
                    p.onEntryClicked(v.removePrefix("dictionary:"))
                } else {
                    // A blank query becomes null, so "  " searches with null rather than an empty
                    // string.
                    val y = p.uiState.value.query.trim().toString()
                    p.search(if (y.isNotEmpty()) y else null)
                }
                return Unit
    }
}
