package vocab.notebook.ui

import kotlinx.coroutines.flow.update
import belmeria.CollectionDetailViewModel

/**
 * Kind 1 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the collection detail's remove-word dialog dismiss. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class CollectionRemoveWordDismissAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val state = (vm as CollectionDetailViewModel).state
        // While a removal is in progress the pending word is kept, so dismissing cannot
        // clear it mid-removal.
        if (!state.value.isRemoving) {
            state.update { it.copy(pendingRemoval = null) }
        }
    }
}
