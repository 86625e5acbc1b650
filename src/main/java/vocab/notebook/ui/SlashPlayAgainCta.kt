package vocab.notebook.ui

import belmeria.VocabGameViewModel3

/** Moved from [Cta] kind 5 (nothing creates it): starts the next slash round when the replay is granted. */
class SlashPlayAgainCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as VocabGameViewModel3
                // A new round starts only when the controller grants the replay.
                if (vm.controller.requestPlayAgain()) {
                    vm.startNextRound()
                }
    }
}
