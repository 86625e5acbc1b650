package vocab.notebook.ui

import kotlinx.coroutines.flow.update
import belmeria.VocabItemsViewModel
import belmeria.LoadState

/**
 * Kind 17 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the word list's load-more retry. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class VocabItemsLoadMoreRetryAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as VocabItemsViewModel
        val uiState = viewModel.uiState
        // Retry only from LOAD_MORE_ERROR. Switching to LOADING first makes a second tap
        // before loadMorePage finishes do nothing.
        if (uiState.value.loadState == LoadState.LOAD_MORE_ERROR) {
            uiState.update { it.copy(loadState = LoadState.LOADING) }
            viewModel.loadMorePage()
        }
    }
}
