package vocab.notebook.ui

import belmeria.BelmeRiaAddWordViewModel

/**
 * Kind 15 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the add-word screen's loading off. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class AddWordLoadingOffAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as BelmeRiaAddWordViewModel).setLoading(false)
    }
}
