package vocab.notebook.ui

import belmeria.VocabHubViewModel

/**
 * Kind 19 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * clears the hub's stored pending target. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class HubPendingTargetClearAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as VocabHubViewModel).pendingStore.remove("vocab_notebook_hub_pending_target")
    }
}
