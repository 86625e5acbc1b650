package vocab.notebook.ui

import belmeria.BelmeRiaCollectionsViewModel

/**
 * Kind 2 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * clears the collections screen's stored pending entry. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class CollectionsPendingClearAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        // Clears a stored pending entry; kinds 18 and 19 do the same with their own keys.
        (vm as BelmeRiaCollectionsViewModel).pendingStore.remove("vocab_notebook_collections_pending")
    }
}
