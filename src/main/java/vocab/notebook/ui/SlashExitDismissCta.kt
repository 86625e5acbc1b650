package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 10 (nothing creates it): dismisses the slash game exit. */
class SlashExitDismissCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onExitDismissed()
    }
}
