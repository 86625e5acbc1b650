package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 25 (nothing creates it): resumes the game. */
class GameResumeCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
            (receiver as VocabGameViewModel).engine.onResumeClicked()
    }
}
