package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 8 (nothing creates it): the slash game exit tap. */
class SlashExitCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onExitClicked()
    }
}
