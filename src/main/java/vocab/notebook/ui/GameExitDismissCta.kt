package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 28 (nothing creates it): dismisses the game exit. */
class GameExitDismissCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onExitDismissed()
    }
}
