package vocab.notebook.ui

import belmeria.VocabGameViewModel

/**
 * Moved from [BelmeRiaActionInvoker] kind 0 (nothing in the tree creates it): the vocab game's pause (VocabGameViewModel.engine: the tree's VocabGameViewModel has no engine).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class VocabGamePauseAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (this.receiver as VocabGameViewModel).engine.pause()
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
