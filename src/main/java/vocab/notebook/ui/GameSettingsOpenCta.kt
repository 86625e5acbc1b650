package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] the last (else) kind (nothing creates it): opens the game settings. */
class GameSettingsOpenCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onSettingsOpened()
    }
}
