package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import app.ads3.SuspendTask2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import belmeria.BelmeRiaCollectionsViewModel

/**
 * Kind 3 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the collections screen's delete confirm (starts the delete). An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class CollectionDeleteConfirmAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as BelmeRiaCollectionsViewModel
        val uiState = viewModel.uiState
        val dialog = uiState.value.deleteDialog
        // Ignored when no dialog is shown or a delete is already running.
        if (dialog != null && !dialog.isDeleting) {
            val job = viewModel.deleteJob
            // A still-active deleteJob blocks a second launch, so repeated confirms start
            // at most one delete.
            if (job == null || !job.isActive) {
                val collection = dialog.collection
                viewModel.analytics.logEvent(
                    "vnb_collection_delete_confirm",
                    mapOf("entry" to dialog.entry, "word_count" to collection.wordCount)
                )
                // isDeleting is set before launching, so a confirm or dismiss arriving
                // meanwhile sees the dialog as busy.
                uiState.update { it.copy(deleteDialog = dialog.copy(isDeleting = true)) }
                viewModel.deleteJob = viewModel.viewModelScope.launch(
                    block = SuspendTask2(viewModel, collection, null, 6)
                )
            }
        }
    }
}
