package vocab.notebook.ui

import belmeria.VocabGameViewModel

/** Moved from [Cta] kind 23 (nothing creates it): retries the game when the replay is granted. */
class GamePlayAgainCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as VocabGameViewModel
                if (vm.engine.requestPlayAgain()) {
                    vm.retry()
                }
    }
}
