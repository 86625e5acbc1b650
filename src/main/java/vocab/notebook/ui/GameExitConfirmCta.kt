package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 27 (nothing creates it): confirms the game exit. */
class GameExitConfirmCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onExitConfirmed()
    }
}
