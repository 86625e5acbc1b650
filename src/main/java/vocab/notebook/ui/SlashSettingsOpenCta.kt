package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 11 (nothing creates it): opens the slash game settings. */
class SlashSettingsOpenCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onSettingsOpened()
    }
}
