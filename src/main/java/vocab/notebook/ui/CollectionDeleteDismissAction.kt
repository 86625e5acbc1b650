package vocab.notebook.ui

import kotlinx.coroutines.flow.update
import belmeria.BelmeRiaCollectionsViewModel

/**
 * Kind 4 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the collections screen's delete dialog dismiss. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class CollectionDeleteDismissAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val uiState = (vm as BelmeRiaCollectionsViewModel).uiState
        val dialog = uiState.value.deleteDialog
        // The dialog closes only when it is not deleting; a null dialog stays null.
        if (dialog == null || !dialog.isDeleting) {
            uiState.update { it.copy(deleteDialog = null) }
        }
    }
}
