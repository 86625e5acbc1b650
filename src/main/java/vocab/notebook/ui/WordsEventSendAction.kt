package vocab.notebook.ui

import belmeria.BelmeRiaViewModel
import belmeria.BelmeRiaWordsEvent

/**
 * Moved from [BelmeRiaActionInvoker] kind 8 (nothing in the tree creates it): the words screen's event step (BelmeRiaViewModel.sendEvent(BelmeRiaWordsEvent)).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WordsEventSendAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            8 -> {
                (this.receiver as BelmeRiaViewModel).sendEvent(BelmeRiaWordsEvent)
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
