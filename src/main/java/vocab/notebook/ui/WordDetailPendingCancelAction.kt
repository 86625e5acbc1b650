package vocab.notebook.ui

import belmeria.BelmeRiaDetailViewModel

/**
 * Moved from [BelmeRiaActionInvoker] kind 4 (nothing in the tree creates it): the word detail screen's pending-task cancel (BelmeRiaDetailViewModel.pendingTasks).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WordDetailPendingCancelAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            4 -> {
                (this.receiver as BelmeRiaDetailViewModel).pendingTasks.cancel("vocab_notebook_detail_pending")
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
