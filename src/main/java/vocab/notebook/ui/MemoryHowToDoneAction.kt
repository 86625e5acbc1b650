package vocab.notebook.ui

import belmeria.MemoryGameViewModel

/**
 * Kind 21 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the memory game's how-to done (starts the game). An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class MemoryHowToDoneAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as MemoryGameViewModel
        if (viewModel.controller.completeHowTo()) {
            viewModel.startGame()
        }
    }
}
