package vocab.notebook.ui

import belmeria.MemoryGameViewModel

/**
 * Kind 27 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the memory game's exit. An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class MemoryExitAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as MemoryGameViewModel).controller.exitConveyor()
    }
}
