package vocab.notebook.ui

import belmeria.BelmeRiaViewModel3

/**
 * Kind 18 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * clears the favorites screen's stored pending entry. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class FavoritesPendingClearAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as BelmeRiaViewModel3).pendingStore.remove("vocab_notebook_favorites_pending")
    }
}
