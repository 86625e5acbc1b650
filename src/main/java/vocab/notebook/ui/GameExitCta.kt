package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 26 (nothing creates it): the game exit tap. */
class GameExitCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onExitClicked()
    }
}
