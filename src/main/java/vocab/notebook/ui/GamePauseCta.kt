package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 24 (nothing creates it): pauses the game. */
class GamePauseCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onPauseClicked()
    }
}
