package vocab.notebook.ui

import belmeria.BelmeRiaGameViewModel

/**
 * Kind 13 of the R8-merged vocab.notebook.ui.ActionDispatcher, moved here because nothing in the tree
 * creates it (BelmeRiaGameFragment, the only creator, passes kinds 28 and 29):
 * the game host's mute toggle (toggleMute). An earlier round had dropped it from ActionDispatcher; the lines are as they stood in the
 * first commit.
 */
class GameMuteToggleAction(val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        (vm as BelmeRiaGameViewModel).toggleMute()
    }
}
