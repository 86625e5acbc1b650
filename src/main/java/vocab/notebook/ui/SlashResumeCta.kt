package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 7 (nothing creates it): resumes the slash game. */
class SlashResumeCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel3).controller.onResumeClicked()
    }
}
