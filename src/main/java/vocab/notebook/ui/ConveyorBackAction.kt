package vocab.notebook.ui

import belmeria.VocabGameViewModel2

/**
 * Kind 6 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the conveyor game's back press. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class ConveyorBackAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as VocabGameViewModel2).controller.onBackPressed()
    }
}
