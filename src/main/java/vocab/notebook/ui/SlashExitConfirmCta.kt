package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 9 (nothing creates it): confirms the slash game exit. */
class SlashExitConfirmCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onExitConfirmed()
    }
}
