package vocab.notebook.ui

import belmeria.BelmeRiaViewModel

/**
 * Moved from [BelmeRiaActionInvoker] kind 7 (nothing in the tree creates it): the words screen's pending-task cancel (BelmeRiaViewModel.pendingTasks).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WordsPendingCancelAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            7 -> {
                (this.receiver as BelmeRiaViewModel).pendingTasks.cancel("vocab_notebook_words_pending")
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
