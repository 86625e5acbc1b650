package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 12 (nothing creates it): closes the slash game settings. */
class SlashSettingsCloseCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onSettingsClosed()
    }
}
