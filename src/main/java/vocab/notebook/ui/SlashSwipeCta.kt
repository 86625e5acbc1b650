package vocab.notebook.ui

import belmeria.Effect
import belmeria.VocabGameViewModel3
import syrevel.GameEventType

/** Moved from [Cta] kind 15 (nothing creates it): the slash game swipe effect. */
class SlashSwipeCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as VocabGameViewModel3
                if (vm.isInputEnabled()) {
                    vm.controller.eventChannel.trySend(Effect(GameEventType.SWIPE))
                }
    }
}
