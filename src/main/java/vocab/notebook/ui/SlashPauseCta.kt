package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 6 (nothing creates it): pauses the slash game. */
class SlashPauseCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onPauseClicked()
    }
}
