package vocab.notebook.ui

import belmeria.VocabGameViewModel2

/**
 * Kind 5 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the conveyor game's how-to done (starts the game). An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class ConveyorHowToDoneAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val viewModel = vm as VocabGameViewModel2
        // The game starts only when completeHowTo returns true.
        if (viewModel.controller.completeHowTo()) {
            viewModel.startGame()
        }
    }
}
