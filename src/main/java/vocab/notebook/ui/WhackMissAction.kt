package vocab.notebook.ui

import belmeria.VocabGameViewModel
import syrevel.GameEventType

/**
 * Moved from [BelmeRiaActionInvoker] kind 3 (nothing in the tree creates it): the whack game's hammer miss (VocabGameViewModel.isRunning/handleGameEvent).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WhackMissAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                val receiver = this.receiver as VocabGameViewModel
                // Misses outside a running game are ignored.
                if (receiver.isRunning()) {
                    receiver.handleGameEvent(GameEventType.HAMMER_MISS)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
