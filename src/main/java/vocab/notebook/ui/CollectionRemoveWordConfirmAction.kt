package vocab.notebook.ui

import belmeria.CollectionDetailViewModel

/**
 * Kind 0 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the collection detail's remove-word confirm (removes the pending word). An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class CollectionRemoveWordConfirmAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as CollectionDetailViewModel
        // Removal only runs when a word is pending; a null pendingRemoval makes this a
        // no-op.
        val target = viewModel.state.value.pendingRemoval
        if (target != null) {
            viewModel.removeWord(target, viewModel.collection)
        }
    }
}
